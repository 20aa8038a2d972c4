/*
 * Provides a dialog preference whose seek bar picks an integer between min and max, which are read
 * from android-namespace XML attributes. The bar itself runs from 0 to max − min, and that offset
 * is what gets persisted, while the label and change listener see min plus the offset.
 * onCreateDialogView builds the views that onBindDialogView and onProgressChanged use, so it must
 * run first.
 */
package eu.selteno.components;

import android.content.Context;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Defines custom preference for selection view size.
 */

@SuppressWarnings("all")
public class SeekBarSnowflakeSize extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    private SeekBar seekBar;
    private TextView valueView;
    private TextView messageView;
    private Context context;
    private String message;
    private String suffix;
    private int defaultValue;
    private int min;
    private int absoluteValue;
    private int max;
    /**
     * Seek bar offset, from 0 to max − min; this is the stored value, not min plus it.
     */
    private int progress = 0;

    /**
     * Attributes missing from the XML fall back to defaultValue 1, max 10 and min 1.
     */
    public SeekBarSnowflakeSize(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;         
        this.message =attrs.getAttributeValue("http://schemas.android.com/apk/res/android","dialogMessage");
        this.suffix=attrs.getAttributeValue("http://schemas.android.com/apk/res/android","text");
        this.defaultValue=(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android","defaultValue", 1));
        this.max=(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android","max", 10));
        this.min=(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android","min", 1));
    }

    @Override 
    protected void onBindDialogView(View v) {                 
        super.onBindDialogView(v);
        // Reapplies the range and offset each time the dialog binds, since onSetInitialValue may
        // have changed progress.
        seekBar.setMax(max - min);
        seekBar.setProgress(progress);                                 
    }

    @Override 
    protected View onCreateDialogView() {
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);         

        messageView = new TextView(context);
        // Without a message attribute the label stays empty but is still added.
        if (message != null){
            messageView.setText(message); 
        }
        layout.addView(messageView); 

        valueView = new TextView(context);
        valueView.setGravity(Gravity.CENTER_HORIZONTAL);
        valueView.setTextSize(28); 
        valueView.setTextColor(Color.GRAY);                 

        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT);    
        layout.addView(valueView, params);

        seekBar = new SeekBar(context);
        // Attached after valueView exists, because onProgressChanged writes to it, including for
        // the setProgress call below.
        seekBar.setOnSeekBarChangeListener(this);  
        layout.addView(seekBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)); 

        if (shouldPersist()){
            // defaultValue is read back as an offset, so with min 1 an unset default of 1 appears
            // as 2.
            progress = getPersistedInt(defaultValue);
            absoluteValue = progress + min;
        }

        // With the defaults, 10 − 1 gives a bar of 0 to 9, shown as 1 to 10.
        seekBar.setMax(max - min);  
        seekBar.setProgress(progress);                     
        return layout;         
    }

    @Override 
    public void onProgressChanged(SeekBar seek, int newValue, boolean fromTouch) {                         
        // Offset 4 with min 1 shows "5", followed by the suffix when one is set.
        String t = String.valueOf(min + newValue);         
        valueView.setText(suffix == null ? t : t.concat(suffix));                 
        if (shouldPersist()){
            // Stores the raw offset on each change, whether it comes from touch or from
            // setProgress.
            persistInt(newValue); 
        }
        // Call on change listener
        callChangeListener(new Integer(min + newValue));
    }        

    @Override 
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        super.onSetInitialValue(restore, defaultValue);                 
        if (restore) {
            // Restoring without persistence starts the bar at offset 0, which shows min.
            progress = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
        }
        else {
            // Otherwise the supplied default is taken as an offset, not an absolute value.
            progress = (Integer)defaultValue;
        }         

        absoluteValue = progress + min;
    }
    
    @Override 
    public void onStartTrackingTouch(SeekBar seek) {               
    }

    @Override 
    public void onStopTrackingTouch(SeekBar seek) {               
    }

}
