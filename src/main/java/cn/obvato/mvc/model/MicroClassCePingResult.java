/*
 * Holds an outcome as a result string, a score string, a pass flag and a result type, each set
 * through a setter that returns this for chaining.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

public class MicroClassCePingResult implements Serializable {
    private String resultJson;
    private String score;
    private boolean isPassed;
    private String resultType;

    public String getResultJson() {
        return resultJson;
    }

    public MicroClassCePingResult setResultJson(String resultJson) {
        this.resultJson = resultJson;
        return this;
    }

    public String getScore() {
        return score;
    }

    public MicroClassCePingResult setScore(String score) {
        this.score = score;
        return this;
    }

    /**
     * The boolean getter is isPassed and the setter setPassed, so the bean property is named
     * passed; it stays false until set.
     */
    public boolean isPassed() {
        return isPassed;
    }

    public MicroClassCePingResult setPassed(boolean passed) {
        isPassed = passed;
        return this;
    }

    public String getResultType() {
        return resultType;
    }

    public MicroClassCePingResult setResultType(String resultType) {
        this.resultType = resultType;
        return this;
    }
}
