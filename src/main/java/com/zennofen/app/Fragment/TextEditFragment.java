/*
 * Text entry screen that opens over the editor to add new text or change existing text, with its
 * alignment. The caller sets the listener and calls setText before the view is created, because
 * setupFragment copies strText into the EditText and isAdd decides which callback Done uses. Back
 * and Done both hide the soft keyboard and then pop the fragment 300 ms later through
 * MainActivity. Only Done reports the text, through TextEditAdded or TextEditChanged.
 */
package com.zennofen.app.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennofen.app.MainActivity;
import com.zennofen.app.R;
import com.zennofen.app.Utils.Macros;

public class TextEditFragment extends BaseFragment {
    public interface TextEditListener {
        void TextEditAdded(String strText, int alignment);
        void TextEditChanged(String strText, int alignment);
    }
    public TextEditListener listener;

    /**
     * Default shown when setText is not called. It is read into the EditText only once, in
     * setupFragment.
     */
    public String strText = "Add Text";
    int alignment = Macros.ALIGNMENT_CENTER;
    /**
     * Chooses the callback on Done: true reports TextEditAdded, false reports TextEditChanged.
     */
    boolean isAdd = false;
    EditText textView;

    //////////////////////////////////////////////////////////////
    // Life cycle
    //////////////////////////////////////////////////////////////

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_textedit, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFragment(view);
    }

    //////////////////////////////////////////////////////////////
    // Fragment functions
    //////////////////////////////////////////////////////////////

    void setupFragment(View parentView) {
        ImageView btnBack = parentView.findViewById(R.id.btn_back);
        ImageView btnDone = parentView.findViewById(R.id.btn_done);
        ImageView imgLeft = parentView.findViewById(R.id.imgLeft);
        ImageView imgCenter = parentView.findViewById(R.id.imgCenter);
        ImageView imgRight = parentView.findViewById(R.id.imgRight);
        // The three alignment buttons are hidden, although click handlers are still attached to
        // them below.
        imgLeft.setVisibility(View.INVISIBLE);
        imgCenter.setVisibility(View.INVISIBLE);
        imgRight.setVisibility(View.INVISIBLE);

        textView = parentView.findViewById(R.id.editText);
        // Only the text goes into the view here. The stored alignment is applied to the EditText
        // only through setAlignment.
        textView.setText(strText);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) MainActivity.m_instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first, and the pop is posted 300 ms later on the main
                // looper, so the keyboard can close before the fragment is removed.
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.m_instance.popOverFragment();
                    }
                }, 300);
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local shadows the field, so the field keeps its original value. Only the
                // listener sees the edited text.
                String strText = textView.getText().toString();
                if (isAdd) {
                    // listener must be set before Done is pressed; it is called without a null
                    // check.
                    listener.TextEditAdded(strText, alignment);
                } else {
                    listener.TextEditChanged(strText, alignment);
                }

                InputMethodManager imm = (InputMethodManager) MainActivity.m_instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.m_instance.popOverFragment();
                    }
                }, 300);
            }
        });

        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlignment(Macros.ALIGNMENT_LEFT);
            }
        });

        imgCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlignment(Macros.ALIGNMENT_CENTER);
            }
        });

        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setAlignment(Macros.ALIGNMENT_RIGHT);
            }
        });

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard as soon as the view is set up, so typing can start without first
        // tapping the field.
        imm.showSoftInput(textView, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Call before the fragment's view is created; values set afterwards do not reach the EditText,
     * although alignment and isAdd are still read on Done.
     */
    public void setText(String text, int align, boolean bAdd) {
        strText = text;
        isAdd = bAdd;
        alignment = align;
    }

    /**
     * The field is always updated, so Done reports the new value. The view changes only for the
     * three known constants, and any other value leaves the current display alignment as it is.
     * TEXT_START and TEXT_END follow layout direction, so in a right-to-left locale they fall on
     * the right and left.
     */
    void setAlignment(int align) {
        alignment = align;
        if (align == Macros.ALIGNMENT_CENTER) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else if (alignment == Macros.ALIGNMENT_LEFT) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        } else if (alignment == Macros.ALIGNMENT_RIGHT) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
        }
    }

}
