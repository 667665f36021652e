/*
 * Groups three balances as String fields. Each has a getter and a chaining setter that stores the
 * value unchanged.
 */
package cn.obvato.mvc.model;

import java.io.Serializable;

//  拥有的钻石、水晶和金币数量
public class MyRichesBean implements Serializable {
    /**
     * The amounts are text, so a balance that was never set reads as null, not zero.
     */
    private String diamondAmount;
    private String crystalAmount;
    private String goldAmount;

    public String getDiamondAmount() {
        return diamondAmount;
    }

    public MyRichesBean setDiamondAmount(String diamondAmount) {
        this.diamondAmount = diamondAmount;
        return this;
    }

    public String getCrystalAmount() {
        return crystalAmount;
    }

    public MyRichesBean setCrystalAmount(String crystalAmount) {
        this.crystalAmount = crystalAmount;
        return this;
    }

    public String getGoldAmount() {
        return goldAmount;
    }

    public MyRichesBean setGoldAmount(String goldAmount) {
        this.goldAmount = goldAmount;
        return this;
    }
}
