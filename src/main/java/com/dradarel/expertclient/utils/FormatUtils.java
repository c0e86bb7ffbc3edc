/*
 * Builds a quote line made of a two-character prefix, the name, a colon and the content, with the
 * name coloured and clickable.
 */
package com.dradarel.expertclient.utils;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.dradarel.expertclient.R;
import com.dradarel.expertclient.application.App;

public class FormatUtils {


	public static SpannableString formatRefText(String name, String content, final View.OnClickListener onclicklistener){
		SpannableString subject = null;
		// Empty content yields an empty string with no spans; otherwise name must be non-null.
		if(TextUtils.isEmpty(content)){
			subject = new SpannableString("");
		}else{
			int titleColor = ContextCompat.getColor(App.getContext(),R.color.blue);
			// Names longer than six characters are cut to six and followed by "...". For
			// "ABCDEFGH" the colour span runs from index 2 to 11, covering the six letters and the
			// dots, while the click span below covers only 2 to 8.
			if(name.length() > 6){
				name = name.substring(0, 6);
				subject = new SpannableString("引用"+name+"...:"+content);
				subject.setSpan(new ForegroundColorSpan(titleColor), 2, name.length()+2+3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}else{
				subject = new SpannableString("引用" + name + ":" + content);
				subject.setSpan(new ForegroundColorSpan(titleColor), 2, name.length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			subject.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View view) {
					if(onclicklistener!=null){
						onclicklistener.onClick(view);
					}
				}
			}, 2, name.length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return subject;
	}




}
