/*
 * Wraps a full-screen, focusable popup that holds a search box, a clear button, a cancel button, a
 * title, a progress area and a result list. Each text change is reported to the registered text
 * listener. Clearing the box hides the clear button and switches the title to the history label.
 * Closing the popup, by cancel or otherwise, notifies the dismiss listener and empties the box.
 * The caller fills the result list and progress area through the getters and switches the title
 * with updateTitle.
 */
package com.quabevia.jiazheng.address;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.quabevia.jiazheng.R;

/**
 * 搜索输入框窗口
 */
public class SearchWindow {
    private View rootView;
    /** 搜索历史或搜索结果列表 */
    private ListView resultList;
    /** 搜索输入框 */
    private EditText searchInput;
    private TextView cancelButton, titleView;
    private ImageView clearButton;
    private PopupWindow popupWindow;
    private OnSearchTextListener textListener;
    private OnSearchDismissListener dismissListener;
    private LinearLayout progressLayout;

    public TextView getTitleView() {
        return titleView;
    }

    public LinearLayout getProgressLayout() {
        return progressLayout;
    }

    public void setTextListener(OnSearchTextListener textListener) {
        this.textListener = textListener;
    }

    public void setDismissListener(OnSearchDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public SearchWindow(Context context) {
        initWindow(context);
    }

    private void initWindow(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.address_rearch_window, null);
        // Both sizes match the parent, so the popup covers the whole window it is shown in.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the search box inside the popup can receive keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Views are looked up only after the popup exists, because bindViews also registers the
        // popup's dismiss listener.
        bindViews();
    }

    private void bindViews() {
        resultList = (ListView) rootView.findViewById(R.id.listview);
        clearButton = (ImageView) rootView.findViewById(R.id.clear);
        searchInput = (EditText) rootView.findViewById(R.id.address_content);
        cancelButton = (TextView) rootView.findViewById(R.id.cancel);
        titleView = (TextView) rootView.findViewById(R.id.list_title);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress_bar_reseach_layout);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before dismiss fires the text watcher, so the text listener receives an
                // empty string before the dismiss listener is called.
                searchInput.setText("");
                dismiss();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onSearchDismissed();
                }
                // Empties the box on every dismissal, so the next show starts clear and the
                // watcher reports an empty string again.
                searchInput.setText("");
            }
        });

        /**设置监听器和点击事件*/
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editText) {
                String inputString = editText.toString();
                // The listener is told first, then the clear button and title follow the text.
                // Empty text hides the button and restores the history title; non-empty text only
                // shows the button, so the results title needs an explicit updateTitle(true).
                if (textListener != null) {
                    textListener.onSearchTextChanged(inputString);
                }
                if (StringUtils.StringIsEmpty(inputString)) {
                    ViewUtils.setGone(clearButton);
                    updateTitle(false);
                } else {
                    ViewUtils.setVisible(clearButton);
                }

            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });

    }

    /**
     * true shows the search results label, and false shows the search history label.
     */
    public void updateTitle(boolean isBig){
        if(isBig){
            titleView.setText("搜索结果");
        }else {
            titleView.setText("搜索历史");
        }
    }


    public void showAt(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so if the keyboard is already showing, this
        // call hides it instead.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public ListView getResultList() {
        return resultList;
    }

    /**
     * Receives the whole text after every change, including the empty string when the box is
     * cleared.
     */
    public static interface OnSearchTextListener {
        void onSearchTextChanged(String str);
    }

    /**
     * Called from the popup's dismiss callback, before the box is emptied.
     */
    public static interface OnSearchDismissListener {
        void onSearchDismissed();
    }
}
