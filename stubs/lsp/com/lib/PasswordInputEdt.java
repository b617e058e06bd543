// Stand-in for the code-entry view lsp.com.lib.PasswordInputEdt, which is not served here: an EditText taking up to 6 digits whose listener fires when the code is complete.
package lsp.com.lib;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Filters cap input at six digits. After any edit that leaves exactly six characters, the text
 * watcher hands the text to the listener, if one is set, so changing a digit in a full code fires
 * it again.
 */
public class PasswordInputEdt extends EditText {
    private static final int CODE_LENGTH = 6;
    private onInputOverListener mListener;

    public PasswordInputEdt(Context context) {
        super(context);
        init();
    }

    public PasswordInputEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{DigitsKeyListener.getInstance("0123456789"),
                new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输满6位时回调
                if (s.length() == CODE_LENGTH && mListener != null) {
                    mListener.onInputOver(s.toString());
                }
            }
        });
    }

    public void setOnInputOverListener(onInputOverListener listener) {
        mListener = listener;
    }

    public interface onInputOverListener {
        void onInputOver(String code);
    }
}
