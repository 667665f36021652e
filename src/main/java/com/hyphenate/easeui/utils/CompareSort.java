/*
 * Orders MyFindBean items by getNamePrefix: an "@" prefix comes first, letter prefixes come next
 * in String order, and all other prefixes come last, with ties returning 0.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.model.MyFindBean;

import java.util.Comparator;

/**
 * 对list进行排序的一个类
 */
public class CompareSort implements Comparator<MyFindBean> {

    /**
     * 按名称首字母进行排序：
     * (1)以@开头的排在最前
     * (2)字母开头的按字母顺序排列
     * (3)非字母开头的放在末尾
     */
    @Override
    public int compare(MyFindBean user1, MyFindBean user2) {
        // -1 stays as the result when only user1 has "@", or when user1 alone has a letter prefix.
        int mark = -1;
        if (user1.getNamePrefix().equals("@") || user2.getNamePrefix().equals("@")) {
            if (!user1.getNamePrefix().equals("@")) {
                mark = 1;
            } else if (user2.getNamePrefix().equals("@")) {
                mark = 0;
            }
        }else if (!user1.getNamePrefix().matches("[A-z]+")) {
            mark= user2.getNamePrefix().matches("[A-z]+") ? 1 : 0;
        }else if(user2.getNamePrefix().matches("[A-z]+")) {
            mark= user1.getNamePrefix().compareTo(user2.getNamePrefix());
        }
        return mark;
    }

}
