/*
 * Turns the JSON text of a server reply into a Commonality result and picks how to read it from a
 * request type id. toJsonParse first copies code and desc from the reply's "r" object. The
 * matching branch then does one of three things: maps each object of the "d" array into a
 * MyFindBean by hand, maps "d" into a typed list with fastjson, or adds nothing for action-style
 * replies. A header parse failure prints the trace and yields null, a failure inside a list branch
 * yields null silently, and an unmatched type id also yields null. getInstance hands out one
 * shared instance, which keeps no per-call state.
 */
package com.hyphenate.chatuidemo.parse;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chatuidemo.model.Commonality;
import com.hyphenate.chatuidemo.model.GiftListBean;
import com.hyphenate.chatuidemo.model.LoginReturn;
import com.hyphenate.chatuidemo.model.MyFindBean;
import com.hyphenate.chatuidemo.tcpip.Jresp;
import com.hyphenate.chatuidemo.utils.Static;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each call to toJsonParse builds its own Commonality and local lists. Concurrent calls on the
 * shared instance therefore share nothing apart from the instance itself.
 */
public class JsonParse {

    /**
     * Created lazily on the first getInstance call and then reused for as long as the class stays
     * loaded.
     */
    private static JsonParse jsonParse = null;

    /**
     * synchronized makes the null check and the construction a single step, so two threads racing
     * on first use still receive the same object. Every later call also takes the lock.
     */
    public static synchronized JsonParse getInstance() {
        if (jsonParse == null) {
            jsonParse = new JsonParse();
        }
        return jsonParse;
    }

    /**
     * Returns a Commonality with code and desc from "r", plus the parsed "d" rows for list types.
     * Returns null in four cases: the reply is not valid JSON, "r", "code" or "desc" is missing, a
     * list branch hits a bad row, or typeId matches no branch. Example: the message
     * {"r":{"code":1,"desc":"x"}} with typeId giveAwayGift gives code 1, desc "x" and no list. The
     * same message with typeId mainFind gives null, because getJSONArray("d") throws and the inner
     * catch discards the result.
     */
    public Object toJsonParse(Jresp jresp, int typeId) {
        try {

            // A new result object is made for each call, so two callers never hold the same
            // instance.
            Commonality commonality = new Commonality();
            //解析外面的数据结构
            JSONObject jsonObjectRoot = new JSONObject(jresp.message);
            // getJSONObject and getInt throw JSONException when "r" or "code" is missing or "code"
            // is not numeric. That jumps to the outer catch, and the whole call returns null
            // before any branch runs.
            JSONObject jsonsObject = jsonObjectRoot.getJSONObject("r");
            commonality.setCode(jsonsObject.getInt("code"));
            commonality.setDesc(jsonsObject.getString("desc"));

            // Branches are tested in order with ==. If two type constants ever held the same
            // value, only the first matching branch would handle the reply.
            if (typeId == Static.mainFind) {
                // presult is built from the raw message text only for the guards below. The rows
                // themselves are read from the already parsed root object.
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            // The whole result is discarded, including the code and desc already
                            // set, if "d" is missing, if an element is not an object (the cast
                            // throws ClassCastException) or if any row lacks a key. The catch
                            // below handles all of these.
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            List<MyFindBean> ffindbei = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MyFindBean myfindbean = new MyFindBean();
                                //ID
                                myfindbean.setId(jo.getString("id"));
                                // getString throws when a key is absent, so each feed row must
                                // carry all twelve keys read here, id included. One missing key in
                                // any row turns the entire reply into null.
                                myfindbean.setGroupId(jo.getString("groupId"));
                                myfindbean.setThumbnail(jo.getString("thumbnail"));
                                myfindbean.setNewsId(jo.getString("newsId"));
                                myfindbean.setClassId(jo.getString("classId"));
                                myfindbean.setSceneId(jo.getString("sceneId"));
                                myfindbean.setStatus(jo.getString("status"));
                                myfindbean.setAlert(jo.getString("alert"));
                                myfindbean.setChargeGold(jo.getString("chargeGold"));
                                myfindbean.setPushType(jo.getString("pushType"));
                                myfindbean.setCreateDate(jo.getString("createDate"));
                                myfindbean.setType(jo.getString("type"));
                                // Rows are appended in array order, so the list keeps the server's
                                // ordering. An empty "d" array yields an empty list rather than
                                // null.
                                ffindbei.add(myfindbean);
                            }
                            commonality.setMyFindBean(ffindbei);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                } else {
                    return commonality;
                }
                return commonality;
            } else if (typeId == Static.virtualGiftRecordList) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            // These four keys are read from jsonsObject, which is "r". A header
                            // missing any one of them makes the call return null even though code
                            // and desc parsed.
                            commonality.setGlamourLevel(jsonsObject.getString("glamourLevel"));
                            commonality.setNeedGlamour(jsonsObject.getString("needGlamour"));
                            commonality.setCurrentGlamour(jsonsObject.getString("currentGlamour"));
                            commonality.setTotalGlamour(jsonsObject.getString("totalGlamour"));
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            String jsonarray = jsonArray.toString();
                            // The org.json array is turned back into text because fastjson parses
                            // strings. fastjson then maps each element onto GiftListBean by
                            // property name, so a missing key leaves that property at its default
                            // instead of failing the way the hand-written branches do.
                            List<GiftListBean> loginReturnList = JSON.parseArray(jsonarray, GiftListBean.class);
                            commonality.setGiftListBean(loginReturnList);
                        } catch (Exception e) {
                            return null;
                        }
                    } else {
                        return commonality;
                    }
                }
                return commonality;
            } else if (typeId == Static.listContactsUsers) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            List<MyFindBean> ffindbei = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MyFindBean myfindbean = new MyFindBean();
                                // Contact rows need nine distinct keys: the five identity keys
                                // plus namePrefix, deptName, phone and job.
                                myfindbean.setSex(jo.getString("sex"));
                                myfindbean.setPlayerName(jo.getString("playerName"));
                                myfindbean.setNickName(jo.getString("nickName"));
                                myfindbean.setPlayerId(jo.getString("playerId"));
                                myfindbean.setHuanxinId(jo.getString("huanxinId"));
                                myfindbean.setNamePrefix(jo.getString("namePrefix"));
                                myfindbean.setDeptName(jo.getString("deptName"));
                                myfindbean.setPhone(jo.getString("phone"));
                                myfindbean.setJob(jo.getString("job"));
                                myfindbean.setSex(jo.getString("sex"));
                                ffindbei.add(myfindbean);
                            }
                            commonality.setMyFindBean(ffindbei);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                } else {
                    return commonality;
                }
                return commonality;
            } else if (typeId == Static.searchPlayer) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            List<MyFindBean> ffindbei = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MyFindBean myfindbean = new MyFindBean();
                                // Search rows need only the five identity keys. Department, phone,
                                // job and namePrefix stay null in each bean.
                                myfindbean.setSex(jo.getString("sex"));
                                myfindbean.setPlayerName(jo.getString("playerName"));
                                myfindbean.setNickName(jo.getString("nickName"));
                                myfindbean.setPlayerId(jo.getString("playerId"));
                                myfindbean.setHuanxinId(jo.getString("huanxinId"));
                                ffindbei.add(myfindbean);
                            }
                            commonality.setMyFindBean(ffindbei);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                } else {
                    return commonality;
                }
                return commonality;
            } else if (typeId == com.hyphenate.easeui.utils.Static.getMapByHuanxinIds) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            List<MyFindBean> ffindbei = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MyFindBean myfindbean = new MyFindBean();
                                // Lookup rows need four keys and no sex, so each bean carries only
                                // names and the two ids.
                                myfindbean.setPlayerName(jo.getString("playerName"));
                                myfindbean.setNickName(jo.getString("nickName"));
                                myfindbean.setPlayerId(jo.getString("playerId"));
                                myfindbean.setHuanxinId(jo.getString("huanxinId"));
                                ffindbei.add(myfindbean);
                            }
                            commonality.setMyFindBean(ffindbei);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                } else {
                    return commonality;
                }
                return commonality;
            } else if (typeId == Static.listChatGroups) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            List<MyFindBean> ffindbei = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MyFindBean myfindbean = new MyFindBean();
                                // Chat-group rows need seven keys, including isAdmin and
                                // customIcon, which no other branch reads.
                                myfindbean.setJoinHuanxinGroupStatus(jo.getString("joinHuanxinGroupStatus"));
                                myfindbean.setIcon(jo.getString("icon"));
                                myfindbean.setGroupId(jo.getString("groupId"));
                                myfindbean.setGroupName(jo.getString("groupName"));
                                myfindbean.setSceneId(jo.getString("sceneId"));
                                myfindbean.setCustomIcon(jo.getString("customIcon"));
                                myfindbean.setIsAdmin(jo.getString("isAdmin"));
                                ffindbei.add(myfindbean);
                            }
                            commonality.setMyFindBean(ffindbei);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                } else {
                    return commonality;
                }
                return commonality;
            } else if (typeId == Static.readingCircleGroups) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            List<MyFindBean> ffindbei = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MyFindBean myfindbean = new MyFindBean();
                                // Reading-circle rows mix group keys with planId, planDate,
                                // circleId and id, so one bean here carries both a group and a
                                // plan.
                                myfindbean.setJoinHuanxinGroupStatus(jo.getString("joinHuanxinGroupStatus"));
                                myfindbean.setGroupId(jo.getString("groupId"));
                                myfindbean.setGroupName(jo.getString("groupName"));
                                myfindbean.setPlanId(jo.getString("planId"));
                                myfindbean.setPlanDate(jo.getString("planDate"));
                                myfindbean.setCircleId(jo.getString("circleId"));
                                myfindbean.setId(jo.getString("id"));
                                ffindbei.add(myfindbean);
                            }
                            commonality.setMyFindBean(ffindbei);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                } else {
                    return commonality;
                }
                return commonality;
            } else if (typeId == Static.listChatGroupsMembers) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            List<MyFindBean> ffindbei = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MyFindBean myfindbean = new MyFindBean();
                                // Member rows need the same keys as contact rows except
                                // namePrefix.
                                myfindbean.setSex(jo.getString("sex"));
                                myfindbean.setPlayerName(jo.getString("playerName"));
                                myfindbean.setNickName(jo.getString("nickName"));
                                myfindbean.setPlayerId(jo.getString("playerId"));
                                myfindbean.setHuanxinId(jo.getString("huanxinId"));
                                myfindbean.setDeptName(jo.getString("deptName"));
                                myfindbean.setPhone(jo.getString("phone"));
                                myfindbean.setJob(jo.getString("job"));
                                myfindbean.setSex(jo.getString("sex"));
                                ffindbei.add(myfindbean);
                            }
                            commonality.setMyFindBean(ffindbei);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                } else {
                    return commonality;
                }
                return commonality;
            } else if (typeId == Static.getMapByIds) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            List<MyFindBean> ffindbei = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MyFindBean myfindbean = new MyFindBean();
                                // These rows describe groups and fill only groupId, groupName and
                                // description. All three keys must be present in each row.
                                myfindbean.setGroupId(jo.getString("groupId"));
                                myfindbean.setGroupName(jo.getString("groupName"));
                                myfindbean.setDescription(jo.getString("description"));
                                ffindbei.add(myfindbean);
                            }
                            commonality.setMyFindBean(ffindbei);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                } else {
                    return commonality;
                }
                return commonality;
            } else if (typeId == Static.virtualGiftList) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            List<MyFindBean> ffindbei = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jo = (JSONObject) jsonArray.get(i);
                                MyFindBean myfindbean = new MyFindBean();
                                // Gift rows are mapped by hand into MyFindBean, unlike the gift
                                // record branch above, which uses fastjson into GiftListBean. All
                                // six keys must be present in every row.
                                myfindbean.setId(jo.getString("id"));
                                myfindbean.setThumbnail(jo.getString("thumbnail"));
                                myfindbean.setGlamour(jo.getString("glamour"));
                                myfindbean.setCurrencyAmount(jo.getString("currencyAmount"));
                                myfindbean.setGiftName(jo.getString("giftName"));
                                myfindbean.setCurrencyType(jo.getString("currencyType"));
                                ffindbei.add(myfindbean);
                            }
                            commonality.setMyFindBean(ffindbei);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                } else {
                    return commonality;
                }
                return commonality;
            } else if (typeId == Static.playerinfo) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObjectRoot.getJSONArray("d");
                            String jsonarray = jsonArray.toString();
                            // fastjson places the result in the login-return list, not in the
                            // MyFindBean list that the other list branches fill. A fastjson
                            // failure is caught below and yields null.
                            List<LoginReturn> loginReturnList = JSON.parseArray(jsonarray, LoginReturn.class);
                            commonality.setLoginReturnList(loginReturnList);
                        } catch (Exception e) {

                            return null;

                        }
                    } else {
                        return commonality;
                    }
                }
                return commonality;
            } else if (typeId == Static.giveAwayGift) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {

                    } else {
                        return commonality;
                    }
                }
                return commonality;
            } else if (typeId == Static.addFriendship) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {

                    } else {
                        return commonality;
                    }
                }
                return commonality;
            } else if (typeId == Static.addChatGroupsMember) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {

                    } else {
                        return commonality;
                    }
                }
                return commonality;
            } else if (typeId == Static.addReadingCircleMember) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {

                    } else {
                        return commonality;
                    }
                }
                return commonality;
            } else if (typeId == Static.removeFriendship) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {

                    } else {
                        return commonality;
                    }
                }
                return commonality;
            } else if (typeId == Static.setFriendName) {
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {

                    } else {
                        return commonality;
                    }
                }
                return commonality;
            } else if (typeId == Static.removeChatGroupsMember) {
                // The last branch in the chain. Any typeId not matched by this point falls through
                // to the final return null.
                String presult = "" + jresp.message;
                if (presult != "") {
                    if (!"null".equals(presult)) {

                    } else {
                        return commonality;
                    }
                }
                return commonality;
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, and it can only come from the root and header
            // reads above the branches. Other exceptions raised outside the inner try blocks, such
            // as a NullPointerException when jresp is null, propagate to the caller.
            e.printStackTrace();
            return null;
        }
        // Reached only when typeId matches none of the branches, since every branch ends with its
        // own return.
        return null;
    }
}
