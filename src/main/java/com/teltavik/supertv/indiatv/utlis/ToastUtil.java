/*
 * Shows short toasts for network, server and data errors on the UI thread of a given Activity.
 * dataError maps the numeric codes declared here to string resources, and for the not-logged-in
 * code it also marks the user as logged out on the application object. Every method returns
 * quietly for a null Activity and shows nothing while the Activity is finishing, so no toast
 * appears over a closing screen.
 */
package com.teltavik.supertv.indiatv.utlis;

import android.app.Activity;
import android.widget.Toast;

import com.teltavik.supertv.indiatv.R;
import com.teltavik.supertv.indiatv.myapp.MyAppliaction;

public class ToastUtil {

    /**
     * Codes matched by dataError; 19008, 110 and 10000 have no case there and fall to its default
     * text.
     */
    public static final int ERROR_CODE_NOT_LOGGED_IN = 19007;
    public static final int ERROR_CODE_NOT_LOGGED_IN_CLOUD=19008;
    public static final int ERROR_CODE_DOUBLE_PAYMENT = 20002;
    public static final int ERROR_CODE_PRODUCT_DOES_NOT_EXIST = 20001;
    public static final int ERROR_CODE_PAY_ORRDERINFO_ERROR = 20003;
    public static final int ERROR_CODE_WX_PAY_ERROR = 20004;
    public static final int ERROR_CODE_FREE_PRODUCTS = 20005;
    public static final int ORDER_CODE_SUCCESS = 111100;
    public static final int ERROR_CODE_NO_PROGRAM_SELECT = 30001;
    public static final int ERROR_CODE_RESTRICTED = 18001;
    public static final int ERROR_CODE_WITHOUT_THIS_DATA = 18002;
    public static final int ERROR_CODE_OPERATION_FAILURE = 18003;
    public static final int ERROR_CODE_NO_PROGRAM = 18004;
    public static final int ERROR_CODE_NO_PROGRAM_PARAM = 18005;
    public static final int ERROR_CODE_SERVER = 110;
    public static final int ERROR_CODE_NO_DATA = 30002;
    public static final int ERROR_CODE_NOT_DATA = 20006;
    public static final int ERROR_CODE_SUCCEED = 10000;

    public static void networkError(final Activity context){
        if (context == null || context.isFinishing()) {
            return;
        }
        // runOnUiThread lets these methods be called from a background thread, such as a network
        // callback.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,R.string.no_network,Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void serverConnectionError(final Activity context){
        if (context == null || context.isFinishing()) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,R.string.server_connect_error,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resolves the message first and then shows it on the UI thread; for example, code 20002 shows
     * the double_payment text, and any code not listed shows data_load_failure.
     */
    public static void dataError(final Activity context,int errorCode) {
        if (context == null) {
            return;
        }
        final String msg;
        switch (errorCode) {
            case ToastUtil.ERROR_CODE_NOT_LOGGED_IN:
                // Besides the message, this case sets the login flag to false on the application,
                // which must be a MyAppliaction or the cast fails.
                msg = context.getString(R.string.not_login);
                ((MyAppliaction)context.getApplication()).setLogin(false);
                break;
            case ToastUtil.ERROR_CODE_OPERATION_FAILURE:
                msg = context.getString(R.string.operation_failure);
                break;
            case ToastUtil.ERROR_CODE_DOUBLE_PAYMENT:
                msg = context.getString(R.string.double_payment);
                break;
            case ToastUtil.ERROR_CODE_PAY_ORRDERINFO_ERROR:
                msg = context.getString(R.string.pay_orrderinfo_error);
                break;
            case ToastUtil.ERROR_CODE_PRODUCT_DOES_NOT_EXIST:
                msg = context.getString(R.string.product_does_not_exist);
                break;
            case ToastUtil.ERROR_CODE_FREE_PRODUCTS:
                msg = context.getString(R.string.free_products);
                break;
            // A success code also goes through this method and is shown as a toast in the same way
            // as the errors.
            case ToastUtil.ORDER_CODE_SUCCESS:
                msg = context.getString(R.string.order_success);
                break;
            case ToastUtil.ERROR_CODE_WX_PAY_ERROR:
                msg = context.getString(R.string.wx_pay_error);
                break;
            case ToastUtil.ERROR_CODE_NO_PROGRAM:
                msg = context.getString(R.string.no_program_in_product);
                break;
            case ToastUtil.ERROR_CODE_NO_PROGRAM_PARAM:
                msg = context.getString(R.string.no_program_param);
                break;
            case ToastUtil.ERROR_CODE_NO_PROGRAM_SELECT:
                msg = context.getString(R.string.no_program_select);
                break;
            case ToastUtil.ERROR_CODE_NO_DATA:
                msg = context.getString(R.string.no_data);
                break;
            // Codes 20006 and 30002 show the same no_data text.
            case ToastUtil.ERROR_CODE_NOT_DATA:
                msg = context.getString(R.string.no_data);
                break;
            case ToastUtil.ERROR_CODE_RESTRICTED:
                msg = context.getString(R.string.restricted);
                break;
            case ToastUtil.ERROR_CODE_WITHOUT_THIS_DATA:
                msg = context.getString(R.string.without_this_data);
                break;
            default:
                msg = context.getString(R.string.data_load_failure);
                break;
        }
        // The message is looked up even for a finishing Activity, but the toast is skipped in that
        // case.
        if (context == null || context.isFinishing()) {
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows the same text as the default branch of dataError, without needing a code to map.
     */
    public static void dataLoadError(final Activity context){
        if(context==null || context.isFinishing()){
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,R.string.data_load_failure,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the caller's text unchanged, unlike dataError, which picks a resource by code.
     */
    public static void dataLoadErrorWithMsg(final Activity context,final String msg){
        if(context==null || context.isFinishing()){
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

}
