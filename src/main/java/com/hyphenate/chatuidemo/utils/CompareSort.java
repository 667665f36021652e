package com.hyphenate.chatuidemo.utils;

import com.hyphenate.chatuidemo.model.MyFindBean;

import java.util.Comparator;

/**
 * 我的朋友列表排序
 */
public class CompareSort implements Comparator<MyFindBean> {

    /**
     * Order: prefix "@" sorts first, then letter prefixes alphabetically, then everything else.
     * Two non-letter prefixes, or two "@" prefixes, compare as equal.
     */
    public int compare(MyFindBean user1, MyFindBean user2) {
        int result=-1;
        if(user1.getNamePrefix().equals("@")||user2.getNamePrefix().equals("@")){
            if(user1.getNamePrefix().equals(user2.getNamePrefix())){
                result=0;
            }else if(!user1.getNamePrefix().equals("@")){
                result=1;
            }
        }else{
            // The class [A-z] also admits the six ASCII symbols between 'Z' and 'a', such as '_'
            // and '['. These therefore count as letters here.
            if(!user1.getNamePrefix().matches("[A-z]+")){
                result=user2.getNamePrefix().matches("[A-z]+")?1:0;
            }else{
                if(user2.getNamePrefix().matches("[A-z]+")) {
                    result = user1.getNamePrefix().compareTo(user2.getNamePrefix());
                }
            }
        }
        return result;
    }
}
