/*
 * Shows a product's details and ordering choices in a dialog pinned to the bottom of a
 * ProDesWebViewActivity, then hands the chosen ordering type back to that activity. The
 * constructor first builds the option list from the BuyTypeBean flags and only then builds the
 * view, because the list adapter is made from that list. The view code fills in the product text,
 * image and price and wires the quantity and area controls, which all write into the shared
 * GoodsBean's count field. On confirm, the selected row and that count are checked before
 * openOrderPage runs. show dims the activity to 0.7 alpha, and the dismiss listener sets it back
 * to 1.
 */
package com.quabevia.jiazheng.orderjiazheng;

import android.app.AlertDialog;
import config.ServiceTypes;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garroza.base.utils.ListViewUtils;
import com.garroza.base.utils.StringUtils;
import com.garroza.base.utils.ViewUtils;
import com.garroza.base.view.UIHepler;
import com.quabevia.jiazheng.R;
import com.quabevia.jiazheng.orderjiazheng.adapter.ProDesAdapter;
import com.quabevia.jiazheng.orderjiazheng.beans.BuyTypeBean;
import com.quabevia.jiazheng.orderjiazheng.beans.GoodsBean;
import com.quabevia.jiazheng.orderjiazheng.beans.ProDesServiceTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类已经废弃
 */
@Deprecated
public class ProDesDialog {
    public Dialog dialog;
    public ListView listView;
    private ProDesWebViewActivity activity;
    private Window window;
    private FrameLayout clearAllLayout;
    private TextView selectOk;
    private TextView serviceName;
    private TextView serviceTime;
    private ImageView productImage;
    private TextView serviceDesc;
    /**
     * Gives a view a do-nothing click handler. A view with a click listener is clickable and takes
     * the touch itself, so a tap there does not reach the root view's listener, which dismisses
     * the dialog.
     */
    private View.OnClickListener emptyClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Made at the end of initView. The confirm and item-click handlers read it only when clicked,
     * which is after initView has returned.
     */
    private ProDesAdapter adapter;
    private TextView serviceTypeTitle;
    private BuyTypeBean buyType;
    /**
     * Row positions in the adapter are indexes into this list, so the selected position picks the
     * type passed to openOrderPage.
     */
    private List<ProDesServiceTypeBean> serviceTypes;
    private RelativeLayout operationLayout;
    private TextView operationTitle;
    private LinearLayout operationChildLayout;
    private TextView squareText;
    private ImageView plusImage;
    private TextView countText;
    private ImageView minusImage;
    /**
     * Shared with the caller and changed in place: the plus, minus and area controls all write
     * goods.count.
     */
    private GoodsBean goods;
    private LinearLayout countLayout;
    private LinearLayout squareLayout;
    private LinearLayout showMoneyLayout;
    private TextView showMoney;
    private TextView squareUnit;
    /**
     * initServiceTypes must run before initView, because initView hands serviceTypes to the
     * adapter.
     */
    public ProDesDialog(ProDesWebViewActivity activity, BuyTypeBean buyType, GoodsBean goods){
        this.goods=goods;
        this.buyType=buyType;
        this.activity=activity;
        initServiceTypes();
        initView();
    }

    private void initView(){
        final View dialogView=activity.getLayoutInflater().inflate(R.layout.dialog_pro_des,null);
        dialog=new Dialog(activity, R.style.transparentFrameWindowStyle);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView= (ListView) dialogView.findViewById(R.id.listView);
        selectOk= (TextView) dialogView.findViewById(R.id.select_ok);
        serviceName= (TextView) dialogView.findViewById(R.id.service_name);
        serviceTime= (TextView) dialogView.findViewById(R.id.service_time);
        productImage= (ImageView) dialogView.findViewById(R.id.product_image);
        serviceDesc= (TextView) dialogView.findViewById(R.id.service_des);
        serviceTypeTitle= (TextView) dialogView.findViewById(R.id.service_type_title);
        clearAllLayout= (FrameLayout) dialogView.findViewById(R.id.clear_all_layout);
        operationLayout= (RelativeLayout) dialogView.findViewById(R.id.opration_layout);
        operationTitle= (TextView) dialogView.findViewById(R.id.opration_title);
        operationChildLayout= (LinearLayout) dialogView.findViewById(R.id.opration_child_layout);
        countLayout= (LinearLayout) dialogView.findViewById(R.id.count_layout);
        squareLayout= (LinearLayout) dialogView.findViewById(R.id.square_layout);
        minusImage= (ImageView) dialogView.findViewById(R.id.jian_image_good);
        countText= (TextView) dialogView.findViewById(R.id.zx_count_tv);
        plusImage= (ImageView) dialogView.findViewById(R.id.jia_image_good);
        squareText= (TextView) dialogView.findViewById(R.id.square);
        squareUnit= (TextView) dialogView.findViewById(R.id.square_unit);
        showMoneyLayout= (LinearLayout) dialogView.findViewById(R.id.show_money_layout);
        showMoney= (TextView) dialogView.findViewById(R.id.show_money);
        // For any unit other than square meters, the count starts at min_value; for example,
        // min_value 2 sets count 2 and shows "2". For square meters the count is left as it came
        // in and is set later by the area dialog.
        if(!ServiceTypes.UNIT_SQUARE_METER.equals(goods.unit)){
            goods.count=goods.min_value;
            countText.setText(goods.min_value+"");
            ViewUtils.setVisible(showMoneyLayout);
        }
        // Builds a price range when the two prices differ, e.g. min 50 and max 80 give "￥50~80/".
        // Otherwise it shows one price, e.g. "￥50/".
        if(goods.max_price!=goods.min_price){
            String maxString="~"+goods.max_price;
            String minString="￥"+goods.min_price;
            if(ServiceTypes.UNIT_SQUARE_METER.equals(goods.unit)) {
                showMoney.setText(minString + maxString + "/");
            }else {
                showMoney.setText(minString + maxString + "/");
            }
        }else {
            if(ServiceTypes.UNIT_SQUARE_METER.equals(goods.unit)) {
                showMoney.setText("￥" + goods.min_price + "/");
            }else {
                showMoney.setText("￥" + goods.min_price + "/");
            }
        }


        // The quantity section appears only for the errand product class. Square-meter goods get
        // the area field with a "㎡" label; other units get the plus/minus counter labelled with
        // the unit itself.
        if(ServiceTypes.PCLASS_ERRAND.equals(goods.pclass1)){
            ViewUtils.setVisible(operationLayout);

            if(ServiceTypes.UNIT_SQUARE_METER.equals(goods.unit)) {
                ViewUtils.setVisible(squareLayout);
                ViewUtils.setVisible(squareUnit);
                squareUnit.setText("㎡");
            }else {
                ViewUtils.setVisible(countLayout);
                ViewUtils.setVisible(squareUnit);
                squareUnit.setText(goods.unit);
            }
        }

        // Places the dialog at the bottom: x is 0, y is the screen height, and the width fills the
        // screen. onWindowAttributesChanged applies these values to the window.
        window=dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl=window.getAttributes();
        wl.x=0;
        wl.y=activity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width= ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        // Runs on every way the dialog can close (outside touch, back key, dismiss()), so the
        // dimming set in show() is always undone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params=activity.getWindow().getAttributes();
                params.alpha=1f;
                activity.getWindow().setAttributes(params);
            }
        });
        // A tap on the root view closes the dialog; the inner sections that have the empty
        // listener take their own taps.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Checks run in this order: with no row selected (-1) the user is asked to pick an
        // ordering method. A square-meter good whose count is still 0 asks for an area. Only then
        // does the activity open the order page with the selected option's type.
        selectOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedPosition=adapter.getSelectedPosition();
                if(selectedPosition==-1){
                    UIHepler.showToast(activity,"请选择订购方式");
                }else if(goods.count==0&&ServiceTypes.UNIT_SQUARE_METER.equals(goods.unit)){
                    UIHepler.showToast(activity,"请填写面积");
                }else {
                    activity.openOrderPage(serviceTypes.get(selectedPosition).type);
                }
            }
        });

        // The adapter records which row is selected; the confirm handler reads it back.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               adapter.selectPosition(position);
            }
        });

        clearAllLayout.setOnClickListener(emptyClickListener);
        operationLayout.setOnClickListener(emptyClickListener);
        serviceTypeTitle.setOnClickListener(emptyClickListener);

        // Area is not typed into the dialog itself; tapping the field opens a separate input
        // dialog that validates the value and writes it to goods.count.
        squareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaDialog(goods);
            }
        });

        // Stops when count reaches max_value exactly. For example, with max 5 and count 5 a toast
        // shows the limit with the unit, and with count 4 the count becomes 5.
        plusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goods.count==goods.max_value){
                    UIHepler.showToast(activity,"最大不能超过"+goods.max_value+goods.unit);
                }else {
                    goods.count=goods.count+1;
                    countText.setText(goods.count+"");
                }
            }
        });

        // The mirror of plus: the count goes down by one until it equals min_value, then a toast
        // shows the minimum with the unit.
        minusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goods.count==goods.min_value){
                    UIHepler.showToast(activity,"最小不能超过"+goods.min_value+goods.unit);
                }else {
                    goods.count=goods.count-1;
                    countText.setText(goods.count+"");
                }
            }
        });

        // The content line is shown only when goods.content has text; otherwise it is hidden.
        serviceName.setText(goods.pname);
        if(!StringUtils.StringIsEmpty(goods.content)){
            ViewUtils.setVisible(serviceTime);
            serviceTime.setText(goods.content);
        }else {
            ViewUtils.setInVisible(serviceTime);
        }
        serviceDesc.setText(goods.detail);
        // The adapter is attached before the list height is set, so the height is computed from
        // the option rows now present.
        adapter=new ProDesAdapter(serviceTypes,activity);
        listView.setAdapter(adapter);
        Glide.with(activity).load(goods.imagesmall).into(productImage);
        ListViewUtils.setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Goes through dialog.dismiss(), so the dismiss listener still restores the activity's alpha.
     */
    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * The activity is dimmed after the dialog is shown; the dismiss listener undoes this.
     */
    public void show(){
        dialog.show();
        WindowManager.LayoutParams params=activity.getWindow().getAttributes();
        params.alpha=0.7f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Adds up to three options in a fixed order: one-time, periodic, and free-form, each with its
     * own type constant. For example, with oneButton false and the other two true, the list is
     * [periodic, free-form] and row 0 means CYCLE_TIME. With all three flags false the list is
     * empty and there is no row to pick.
     */
    public void initServiceTypes(){
        serviceTypes=new ArrayList<>();
        if(buyType.oneButton){
            ProDesServiceTypeBean oneService=new ProDesServiceTypeBean();
            oneService.title=buyType.oneTitle;
            oneService.type=ServiceTypes.RESERVER;
            oneService.subTitle=buyType.oneDesc;
            serviceTypes.add(oneService);
        }

        if(buyType.periodButton){
            ProDesServiceTypeBean periodServiceType=new ProDesServiceTypeBean();
            periodServiceType.title=buyType.periodTitle;
            periodServiceType.type=ServiceTypes.CYCLE_TIME;
            periodServiceType.subTitle=buyType.periodDesc;
            serviceTypes.add(periodServiceType);
        }

        if(buyType.freedomButton){
            ProDesServiceTypeBean freedomServiceType=new ProDesServiceTypeBean();
            freedomServiceType.title=buyType.freedomTitle;
            freedomServiceType.type=ServiceTypes.NOT_OPEN;
            freedomServiceType.subTitle=buyType.freedomDesc;
            serviceTypes.add(freedomServiceType);
        }
    }

    /**
     * Opens an input dialog for the area; its title shows the minimum order size taken from
     * goods.min_value.
     */
    private void showAreaDialog(final GoodsBean goods){
        AlertDialog.Builder builderOut = new AlertDialog.Builder(activity);
        View dialogOut = LayoutInflater.from(activity).inflate(
                R.layout.area_dialog_layout, null);
        final EditText editText= (EditText) dialogOut.findViewById(R.id.edit_text);
        final Button btnOk= (Button) dialogOut.findViewById(R.id.btn_ok);
        Button btnCancel= (Button) dialogOut.findViewById(R.id.btn_cancel);
        final TextView getTitle= (TextView) dialogOut.findViewById(R.id.title);
        getTitle.setText("请输入面积("+goods.min_value+"平米起订)");
        editText.setSelection(editText.getText().toString().length());
        builderOut.setView(dialogOut);
        AlertDialog dialog=builderOut.create();
        dialog=builderOut.show();
        // A final copy of the shown dialog, so the button handlers can close it.
        final AlertDialog finalDialog = dialog;
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry is refused with a message, and the dialog stays open.
                String areaCount= StringUtils.getString(editText.getText().toString());
                if(StringUtils.StringIsEmpty(areaCount)){
                    UIHepler.showToastInCenter(activity,"输入面积不能为空");
                }else {
                    // The input is read with parseInt, so text that is not an integer, or one too
                    // large for an int, is turned away with a message.
                    int count;
                    try {
                        count=Integer.parseInt(areaCount);
                    }catch (NumberFormatException e){
                        UIHepler.showToastInCenter(activity,"请输入有效的面积");
                        return;
                    }
                    // The accepted range is min_value to max_value inclusive. For example, with
                    // min 10 and max 200, "5" and "250" are refused, while "10" sets count to 10,
                    // shows "10" in the area field and closes the input dialog.
                    if(count<goods.min_value){
                        UIHepler.showToastInCenter(activity,"面积不能小于"+ goods.min_value+"平米");
                    }else if(count>goods.max_value){
                        UIHepler.showToastInCenter(activity,"面积不能大"+ goods.max_value+"平米");
                    }else {
                        goods.count=count;
                        squareText.setText(areaCount);
                        finalDialog.dismiss();
                    }
                }

            }
        });
        // Closes the input dialog and leaves goods.count as it was.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalDialog.dismiss();
            }
        });

    }
}
