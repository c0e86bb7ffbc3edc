/*
 * Manages a row of up to three tag EditTexts inside a ViewGroup. An editable slot is focusable.
 * When it loses focus holding non-empty text that isn't a duplicate, onFocusChange turns it into a
 * fixed, non-focusable label and appends a fresh slot until three exist. Clicking a fixed label
 * first marks it with a trailing " x", a second click deletes it, and clicking another label
 * unmarks it. The labels list and the ViewGroup's children are changed together, and isFull
 * records that all three entries are fixed with no slot left.
 */
package com.dradarel.expertclient.utils;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dradarel.expertclient.R;

import java.util.ArrayList;
import java.util.List;

public class DealLabelUtil implements View.OnClickListener, TextView.OnEditorActionListener, View.OnFocusChangeListener {
    private List<EditText> labels;
    private ViewGroup mViewGroup;
    private final LayoutInflater mInflater;
    /**
     * True when three fixed labels fill the row, so deleting one must add back an empty slot.
     */
    private boolean isFull = false;

    public DealLabelUtil(List<EditText> labels,ViewGroup viewGroup) {
        this.labels=labels;
        init(labels);
        mViewGroup=viewGroup;
        // The inflater comes from the first label's context, so the list must hold at least one
        // EditText.
        mInflater = LayoutInflater.from(labels.get(0).getContext());
    }
    public void setFull(boolean full){
        isFull=full;
    }

    private void init(List<EditText> labels) {
        for (EditText label:labels) {
            label.setOnClickListener(this);
            label.setOnEditorActionListener(this);
            label.setOnFocusChangeListener(this);
        }
    }


    @Override
    public void onClick(View view) {

        for (int i=0;i<labels.size();i++) {
            EditText label = labels.get(i);
            // Only a fixed label reacts to its own click; every other label in the loop goes to
            // the deselect branch.
            if (label == view && !label.isFocusable()) {
                if (label.isSelected()) {
                    // A lone label is turned back into the empty editable slot instead of being
                    // removed, so the row keeps one entry.
                    if (labels.size() == 1) {
                        label.setText("");
                        label.setBackgroundColor(Color.WHITE);
                        label.setFocusableInTouchMode(true);
                        label.setFocusable(true);
                        label.requestFocus();
                        label.setHint("添加标签");
                        label.setSelected(false);
                    } else {
                        if (isFull) {
                            mViewGroup.removeView(label);
                            labels.remove(label);
                            EditText newLabel=(EditText) mInflater.inflate(R.layout.label_text, mViewGroup, false);
                            newLabel.setHint("添加标签");
                            newLabel.setOnFocusChangeListener(this);
                            newLabel.setBackgroundResource(R.drawable.bg_add_label);
                            labels.add(newLabel);
                            newLabel.setOnClickListener(this);
                            newLabel.setOnEditorActionListener(this);
                            mViewGroup.addView(newLabel);
                            isFull = false;
                        } else {
                            mViewGroup.removeView(label);
                            labels.remove(label);
                        }
                    }
                }else{
                    // These two appended characters are what the deselect branch and getText strip
                    // off again.
                    label.append(" x");
                    label.setSelected(true);
                }
            }else{
                if(label.isSelected()){
                    String s=label.getText().toString();
                    label.setText(s.substring(0,s.length()-2));
                    label.setSelected(false);
                }
            }
        }
    }

    /**
     * Returning false leaves the editor action to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return false;
    }

    public List<String> getText() {
        List<String> list=new ArrayList<>();
        for (EditText label :labels) {
            // Only fixed, non-empty labels count. Selected ones are unmarked first, which also
            // changes what the user sees.
            if(!label.isFocusable()&&!label.getText().toString().isEmpty()) {
                if(label.isSelected()) {
                    String s = CommonUtil.getEditText(label);
                    label.setText(s.substring(0,s.length()-2));
                    label.setSelected(false);
                }
                list.add(label.getText().toString());
            }
        }
        return list;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        TextView tvLabel=(TextView)view;
        if(!b&&!tvLabel.getText().toString().isEmpty()){
            if(labels.size()>1){
                // The last entry is the slot being edited, so stopping one short keeps the text
                // from matching itself.
                for(int i=0;i<labels.size()-1;i++){
                    EditText label=labels.get(i);
                    if(label.getText().toString().equals(tvLabel.getText().toString())){
                        Toast.makeText(label.getContext(),"已添加该标签", Toast.LENGTH_SHORT).show();
                        tvLabel.setText("");
                        return;
                    }
                }
            }
            // Three entries here means the third slot is being fixed. For example, after A and B
            // are fixed, the slot holding C is, so no new slot follows.
            if(labels.size() == 3)
               isFull=true;
            tvLabel.setHint("");
            tvLabel.setText(tvLabel.getText());
            tvLabel.setFocusable(false);
            tvLabel.setBackgroundResource(R.drawable.bg_domain);
            if(labels.size() < 3){
                EditText tvAddLabel=(EditText)mInflater.inflate(R.layout.label_text, mViewGroup, false);
                tvAddLabel.setOnFocusChangeListener(this);
                tvAddLabel.setBackgroundResource(R.drawable.bg_add_label);
                tvAddLabel.setHint("添加标签");
                labels.add(tvAddLabel);
                tvAddLabel.setOnClickListener(this);
                tvAddLabel.setOnEditorActionListener(this);
                mViewGroup.addView(tvAddLabel);
            }
        }
    }
}
