/*
 * Click listener with an empty onClick, so clicks on the view it is set on have no effect.
 */
package com.xy.common.xysdk.ui;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    
    final dingxiang dialog;

    

    EmptyClickListener(dingxiang dialog) {
        this.dialog = dialog;
        
    }



    @Override
    public void onClick(View v) {

    }
}
