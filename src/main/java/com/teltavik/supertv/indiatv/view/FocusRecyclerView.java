/*
 * A RecyclerView that keeps D-pad Up and Down focus inside itself. On a key press it looks for the
 * next focusable view in that direction within this view only. When there is none, it refocuses
 * the current child and consumes the key.
 */
package com.teltavik.supertv.indiatv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FocusRecyclerView extends RecyclerView{


 public FocusRecyclerView(Context context) {
  super(context);
 }


 public FocusRecyclerView(Context context, AttributeSet attrs) {
  super(context, attrs);
 }


 @Override
 public boolean dispatchKeyEvent(KeyEvent event) {
  int keyCode = event.getKeyCode();
  // Only key-down of Up and Down is checked; key-up and every other key go straight to the default
  // handling.
  if(event.getAction() == KeyEvent.ACTION_DOWN
   && (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)){
   View focusedView = getFocusedChild();
   View nextFocusedView = null;
   // FocusFinder searches with this view as root, so views outside the list are never candidates.
   // Any exception leaves nextFocusedView null, the same as finding nothing.
   try{
    if(keyCode == KeyEvent.KEYCODE_DPAD_UP){
     nextFocusedView = FocusFinder.getInstance().findNextFocus(this,
      focusedView, FOCUS_UP);
    }else{
     nextFocusedView = FocusFinder.getInstance().findNextFocus(this,
      focusedView, FOCUS_DOWN);
    }
   } catch (Exception e){

   }
   // keep focus on the current item when there is nothing further in that direction
   if(nextFocusedView == null){
    if(focusedView != null){
     focusedView.requestFocus();
     return true;
    }
   }
  }
  // When a next view exists, or no child has focus, RecyclerView's usual key handling takes over.
  return super.dispatchKeyEvent(event);
 }

}
