/*
 * Converts a raw server reply into a Commonality. getInstance lazily creates one shared parser and
 * is synchronized so that two threads cannot each create one. toJsonParse parses jresp.message and
 * copies code and desc from its "r" object. It then picks a branch by comparing typeId with
 * request ids in Static: three branches build MyFindBean lists from the "d" array, one returns
 * code and desc alone, and one adds functionType. A JSON error, or a typeId with no branch, gives
 * null.
 */
package com.hyphenate.easeui.parse;

import com.hyphenate.easeui.model.Commonality;
import com.hyphenate.easeui.model.MyFindBean;
import com.hyphenate.easeui.tcpip.Jresp;
import com.hyphenate.easeui.utils.Static;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

    private static JsonParse jsonParse = null;
    public static synchronized JsonParse getInstance(){
        if (jsonParse == null) {
            jsonParse = new JsonParse();
        }
        return jsonParse;
    }


    /**
     * 公共的请求参数 Json数据解析
     *
     * @param typeId 步骤id
     */
    public Object toJsonParse(Jresp jresp, int typeId) {
        // Example:
        // {"r":{"code":0,"desc":"ok"},"d":[{"playerName":"p","nickName":"n","playerId":"1","huanxinId":"h"}]}
        // with getMapByHuanxinIds gives code 0, desc "ok" and a one-row list.
        Commonality commonality;
        try {
            commonality = new Commonality();
            // Throws JSONException when message is not a JSON object, and the outer catch turns
            // that into null.
            JSONObject jsonObj1 = new JSONObject(jresp.message);
            JSONObject r_info = jsonObj1.getJSONObject("r");
            // getInt and getString throw on an absent key, so every reply needs r.code and r.desc
            // or the result is null.
            commonality.setCode(r_info.getInt("code"));
            commonality.setDesc(r_info.getString("desc"));
            if (typeId == Static.getMapByHuanxinIds) {//查询用户昵称
                if (!(jresp.message + "").equals("") && !"null".equals(jresp.message + "")) {
                    try {
                        // A missing or non-array "d" throws here. The catch below then drops any
                        // partial list and the branch returns null, so code and desc are lost too.
                        JSONArray donject = jsonObj1.getJSONArray("d");
                        JSONObject object = null;
                        MyFindBean rolesbean;
                        List<MyFindBean> list3 = new ArrayList<>();
                        for (int j = 0; j < donject.length(); j++) {
                            // The cast throws ClassCastException for a non-object element, and
                            // each getString throws on an absent key. Either way, one bad row
                            // makes the whole result null.
                            object = (JSONObject) donject.get(j);
                            rolesbean = new MyFindBean();
                            rolesbean.setPlayerName(object.getString("playerName"));
                            rolesbean.setNickName(object.getString("nickName"));
                            rolesbean.setPlayerId(object.getString("playerId"));
                            rolesbean.setHuanxinId(object.getString("huanxinId"));
                            list3.add(rolesbean);
                        }
                        commonality.setMyFindBean(list3);
                        return commonality;
                    } catch (Exception e) {

                    }
                    return null;
                }
                return commonality;
            } else if (typeId == Static.listChatGroupsMembers) {//查询群组成员资料
                if (!(jresp.message + "").equals("") && !"null".equals(jresp.message + "")) {
                    try {
                        JSONArray donject = jsonObj1.getJSONArray("d");
                        JSONObject object = null;
                        MyFindBean rolesbean;
                        List<MyFindBean> list3 = new ArrayList<>();
                        // Member rows need sex, deptName, phone and job as well as the four user
                        // fields, and a row lacking any of them fails the whole list.
                        for (int j = 0; j < donject.length(); j++) {
                            object = (JSONObject) donject.get(j);
                            rolesbean = new MyFindBean();
                            rolesbean.setSex(object.getString("sex"));
                            rolesbean.setPlayerName(object.getString("playerName"));
                            rolesbean.setNickName(object.getString("nickName"));
                            rolesbean.setPlayerId(object.getString("playerId"));
                            rolesbean.setHuanxinId(object.getString("huanxinId"));
                            rolesbean.setDeptName(object.getString("deptName"));
                            rolesbean.setPhone(object.getString("phone"));
                            rolesbean.setJob(object.getString("job"));
                            rolesbean.setSex(object.getString("sex"));

                            list3.add(rolesbean);
                        }
                        commonality.setMyFindBean(list3);
                        return commonality;
                    } catch (Exception e) {

                    }
                    return null;
                }
                return commonality;
            } else if (typeId == Static.virtualGiftList) {//虚拟礼物
                if (!(jresp.message + "").equals("") && !"null".equals(jresp.message + "")) {
                    try {
                        JSONArray donject = jsonObj1.getJSONArray("d");
                        JSONObject object = null;
                        MyFindBean rolesbean;
                        List<MyFindBean> list3 = new ArrayList<>();
                        // Gift rows need all six keys, and getString returns numeric values such
                        // as glamour in text form.
                        for (int j = 0; j < donject.length(); j++) {
                            object = (JSONObject) donject.get(j);
                            rolesbean = new MyFindBean();
                            rolesbean.setId(object.getString("id"));
                            rolesbean.setThumbnail(object.getString("thumbnail"));
                            rolesbean.setGlamour(object.getString("glamour"));
                            rolesbean.setCurrencyAmount(object.getString("currencyAmount"));
                            rolesbean.setGiftName(object.getString("giftName"));
                            rolesbean.setCurrencyType(object.getString("currencyType"));
                            list3.add(rolesbean);
                        }
                        commonality.setMyFindBean(list3);
                        return commonality;
                    } catch (Exception e) {

                    }
                    return null;
                }
                return commonality;
            } else if (typeId == Static.giveAwayGift) {//赠送礼物
                // A gift send yields only code and desc, and no "d" content is read.
                if (!(jresp.message + "").equals("") && "null".equals(jresp.message + "")) {
                    return commonality;
                }
                return commonality;
            }else if (typeId == Static.differFunction) {//差异化功能
                if (!(jresp.message + "").equals("") && !"null".equals(jresp.message + "")) {
                    // functionType is read from "r", not from "d". If it is absent, getString
                    // throws and the outer catch returns null.
                    commonality.setFunctionType(r_info.getString("functionType"));
                }
                return commonality;
            }
        } catch (JSONException e) {
            // The error is only logged, and control falls through to return null.
            e.printStackTrace();
        }
        // Reached after a JSONException or when typeId matches no branch.
        return null;
    }

}
