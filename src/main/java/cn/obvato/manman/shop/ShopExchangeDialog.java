/*
 * Shows an exchange form for one shop item: stock, three amounts, contact and address text, a
 * rounded logo image, and an editable quantity limited by a stock count. setBabyContent must run
 * first, because it binds the quantity field and stores the stock limit that the text watcher,
 * addNum and minusNum use; calling those earlier hits null fields. The dialog only installs the
 * click listeners the caller supplies. It never calls minusNum or addNum itself, so the buttons
 * change the quantity only if those listeners do. getOrderNum then reads the quantity straight
 * from the field.
 */
package cn.obvato.manman.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvato.manmanapp.R;
import cn.obvato.util.Static;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ShopExchangeDialog extends Dialog {
 
     public Context mContext;
     public ImageView shop_exchange_minusbtn,shop_exchange_addbtn;
    private DisplayImageOptions options;
    public EditText shop_exchange_textnum;
    /**
     * Stock limit as text, set by setBabyContent. addNum parses it on each call, and updateKucun
     * leaves it unchanged.
     */
    public String kucuns;
     /**
      * Last quantity computed by addNum or minusNum.
      */
     public int orderNum=1;
    protected ImageLoader mImagerLoader= ImageLoader.getInstance();

     /**
      * Applies the dialog style and layout; the setters look up views later.
      */
     public ShopExchangeDialog(Context context) {
         super(context,R.style.shop_dialog_bottom_full);
          mContext  =   context;
          setContentView(R.layout.alert_shop_exchange_dialog);
     }

     /**
      * kucun is only displayed, while stockNum is the numeric limit the quantity checks use; the
      * two are separate arguments and can differ.
      */
     public void setBabyContent(String kucun,String goldNum,String diamondNum,
                                String crystalNum,String namePhone,String address,
                                String logo,final String stockNum){
         kucuns=stockNum;
         TextView shop_exchange_kucun=(TextView)findViewById(R.id.shop_exchange_kucun);
         TextView shop_exchange_goldnum=(TextView)findViewById(R.id.shop_exchange_goldnum);
         TextView shop_exchange_diamondnum=(TextView)findViewById(R.id.shop_exchange_diamondnum);
         TextView shop_exchange_crystalnum=(TextView)findViewById(R.id.shop_exchange_crystalnum);
         TextView shop_exchange_namephone=(TextView)findViewById(R.id.shop_exchange_namephone);
         TextView shop_exchange_address=(TextView)findViewById(R.id.shop_exchange_address);
         ImageView shop_exchange_img=(ImageView)findViewById(R.id.shop_exchange_img);
         shop_exchange_textnum=(EditText)findViewById(R.id.shop_exchange_textnum);
         shop_exchange_kucun.setText(kucun);
         shop_exchange_goldnum.setText(goldNum);
         shop_exchange_diamondnum.setText(diamondNum);
         shop_exchange_crystalnum.setText(crystalNum);
         // An empty namePhone hides that line but still sets both texts; setAddressContent makes
         // the line visible again.
         if(namePhone.equals("")){
             shop_exchange_namephone.setText(namePhone);
             shop_exchange_address.setText(address);
             shop_exchange_namephone.setVisibility(View.GONE);
         }else{
             shop_exchange_namephone.setVisibility(View.VISIBLE);
             shop_exchange_namephone.setText(namePhone);
             shop_exchange_address.setText(address);
         }

         //显示图片
         options = new DisplayImageOptions.Builder()
                 .cacheInMemory(true)
                 .cacheOnDisc(true)
                 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                 .bitmapConfig(Bitmap.Config.RGB_565)
                 .showImageOnLoading(R.drawable.ic_launcher)
                 .showImageForEmptyUri(R.drawable.ic_launcher)
                 .showImageOnFail(R.drawable.ic_launcher)
                 .displayer(new RoundedBitmapDisplayer(10))
                 .build();

         FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) shop_exchange_img.getLayoutParams();
         WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
         Point point = new Point();
         int width = wm.getDefaultDisplay().getWidth();
         int height = wm.getDefaultDisplay().getHeight();
         // The image is a square with side 7/32 of the screen width. For example, a width of 1080
         // gives 7560/32 = 236 px after integer division. The existing layout params object is
         // changed in place.
         params3.width= width*7/32;
         params3.height= width*7/32;

         // No load starts for an empty logo, so the image keeps what the layout gives it.
         if(!logo.equals("")){
             mImagerLoader.displayImage(Static.getShopImageURL(logo),shop_exchange_img,options);
         }

         shop_exchange_textnum.addTextChangedListener(new TextWatcher() {
             @Override
             public void onTextChanged(CharSequence s, int start, int before, int count) {
                 String text=shop_exchange_textnum.getText().toString();
                 // Typing more than stockNum replaces the text with stockNum; with stock 5, input
                 // 12 becomes 5. That setText fires this watcher again, but the new value is not
                 // above the limit, so the cycle stops. Empty text is skipped. Integer.parseInt
                 // throws NumberFormatException if either string is not a plain integer.
                 if(!text.equals("") && Integer.parseInt(text)>Integer.parseInt(stockNum)){
                     shop_exchange_textnum.setText(stockNum+"");
                 }
             }

             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

             }

             @Override
             public void afterTextChanged(Editable editable) {

             }
         });



     }

    /**
     * Changes only the stock text shown. kucuns, the limit used by addNum, still holds the value
     * from setBabyContent, and the text watcher keeps the stockNum it captured there.
     */
    public void updateKucun(String num){
        TextView shop_exchange_kucun=(TextView)findViewById(R.id.shop_exchange_kucun);
        shop_exchange_kucun.setText(num);
    }

    /**
     * Unlike setBabyContent, this always makes the contact line visible.
     */
    public void setAddressContent(String namePhone,String address){
        TextView shop_exchange_namephone=(TextView)findViewById(R.id.shop_exchange_namephone);
        TextView shop_exchange_address=(TextView)findViewById(R.id.shop_exchange_address);
        shop_exchange_namephone.setVisibility(View.VISIBLE);
        shop_exchange_namephone.setText(namePhone);
        shop_exchange_address.setText(address);
    }

    /**
     * Only installs the listener; the quantity changes only if that listener calls minusNum.
     */
    public void setMinusButton(View.OnClickListener listener){
         ImageView shop_exchange_minusbtn=(ImageView)findViewById(R.id.shop_exchange_minusbtn);
        shop_exchange_minusbtn.setOnClickListener(listener);
     }

    /**
     * Reads the field, counting empty as 0, and lowers it by one only when it is at least 2, so
     * this path never takes it below 1. For example, 5 becomes 4, 1 stays 1, and an empty field
     * stays empty while orderNum becomes 0.
     */
    public void minusNum(){
        if(shop_exchange_textnum.getText().toString().equals("")){
            orderNum=0;
        }else{
            orderNum=Integer.parseInt(shop_exchange_textnum.getText().toString());
        }
        if(orderNum>=2){
            shop_exchange_textnum.setText((orderNum-1)+"");
            orderNum=orderNum-1;
        }
    }

     /**
      * Only installs the listener; the quantity changes only if that listener calls addNum.
      */
     public void setAddButton(View.OnClickListener listener){
         ImageView shop_exchange_addbtn=(ImageView)findViewById(R.id.shop_exchange_addbtn);
         shop_exchange_addbtn.setOnClickListener(listener);
     }

    /**
     * Reads the field, counting empty as 0, and raises it by one only while it is below the stock
     * limit. With stock 3, an empty field becomes 1, 2 becomes 3, and 3 stays 3.
     */
    public void addNum(){
        if(shop_exchange_textnum.getText().toString().equals("")){
            orderNum=0;
        }else{
            orderNum=Integer.parseInt(shop_exchange_textnum.getText().toString());
        }
        if(orderNum<Integer.parseInt(kucuns)){
            shop_exchange_textnum.setText((orderNum+1)+"");
            orderNum=orderNum+1;
        }
    }

    /**
     * Returns the quantity that the field shows.
     */
    public String getOrderNum( ){

         // Can be empty, or differ from orderNum, if the user typed since the last addNum or
         // minusNum.
         return shop_exchange_textnum.getText().toString();
    }

     public void setCloseButton(View.OnClickListener listener){
        // The close, choose and confirm setters below only attach the caller's listener; the
        // dialog does not dismiss itself here.
        ImageView shop_exchange_close=(ImageView)findViewById(R.id.shop_exchange_close);
        shop_exchange_close.setOnClickListener(listener);
     }

    public void setChooseButton(View.OnClickListener listener){
         LinearLayout shop_exchange_choosebtn=(LinearLayout)findViewById(R.id.shop_exchange_choosebtn);
         shop_exchange_choosebtn.setOnClickListener(listener);
    }

    public void setConfirmButton(View.OnClickListener listener){
         Button shop_exchange_confirm=(Button)findViewById(R.id.shop_exchange_confirm);
         shop_exchange_confirm.setOnClickListener(listener);
    }

     public void ShopExchangeDialogShow(){
          show();
     }

}
