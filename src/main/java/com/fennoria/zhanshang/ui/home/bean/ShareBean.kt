/*
 * Carries an image plus an optional title and content, with url assigned separately.
 */
package com.fennoria.zhanshang.ui.home.bean

public class ShareBean(val image:String,val title:String?,val content:String?){

    /**
     * url starts empty because it is not a constructor parameter.
     */
    var url:String = "";
}
