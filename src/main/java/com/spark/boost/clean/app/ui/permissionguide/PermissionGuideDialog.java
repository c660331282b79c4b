/*
 * Shows the popup form of the permission guide: an image and two messages chosen by the
 * PermissionGuideInfo given to newInstance. onCreateDialog reads the info back from the arguments,
 * inflates and binds the layout, and fills it. The enable button hands off to the Listener, while
 * cancel or Back dismisses the dialog. Each dismissal reaches Listener.onDismiss, so setListener
 * must be called before show for the host to learn of it.
 */
package com.spark.boost.clean.app.ui.permissionguide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.spark.boost.clean.data.permissionguide.PermissionGuideInfo;
import com.spark.boost.clean.StringDecryptor;
import com.tradplus.crosspro.R;

public class PermissionGuideDialog extends DialogFragment {
    public static final String TAG = PermissionGuideDialog.class.getSimpleName();

    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.tv_msg1)
    TextView tv_msg1;
    @BindView(R.id.tv_msg2)
    TextView tv_msg2;

    private Unbinder mUnbinder;
    private PermissionGuideInfo mGuideInfo;
    /**
     * Callbacks to the host activity: one when the dialog goes away and one when enable is
     * pressed.
     */
    public interface Listener {
        void onDismiss();
        void onDialogEnableClick(View view);
    }

    /**
     * The info goes into the arguments Bundle so it survives re-creation of the fragment; the
     * listener is held only in a field.
     */
    public static PermissionGuideDialog newInstance(PermissionGuideInfo guideInfo) {
        PermissionGuideDialog dialog = new PermissionGuideDialog();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(StringDecryptor.decrypt(""), guideInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    private Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * requestFeature must run before super.onActivityCreated, because the dialog's content is set
     * there and a feature cannot be requested after that. The background is then made transparent,
     * since color 0 has zero alpha.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityCreated(Bundle bundle) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(bundle);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Builds the dialog only while the activity is alive and the fragment manager is not
     * destroyed. Otherwise it returns null and no views are bound.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mGuideInfo = getArguments().getParcelable(StringDecryptor.decrypt(""));
        }
        AlertDialog.Builder builder = null;
        if (getActivity() != null && !getActivity().isFinishing()
                && getFragmentManager() != null && !getFragmentManager().isDestroyed()) {
            builder = new AlertDialog.Builder(getActivity());
            View view = getActivity().getLayoutInflater().inflate(2131558582, null);
            // The Unbinder is kept so onDestroyView can release these bindings.
            mUnbinder = ButterKnife.bind(this, view);
            initDialogView();
            builder.setView(view);
        }
        if (builder != null) {
            return builder.create();
        } else {
            return null;
        }
    }

    /**
     * titleResId 0 to 5 each choose an image and two texts. For example, 1 and 5 show the same two
     * texts with different images. Other values, or a null info, leave the layout's defaults.
     */
    private void initDialogView() {
        if (mGuideInfo != null) {
            switch (mGuideInfo.titleResId) {
                case 0:
                    iv_top.setImageResource(2131689557);
                    tv_msg1.setText(2131886777);
                    tv_msg2.setText(2131886778);
                    break;
                case 5:
                    iv_top.setImageResource(2131689552);
                    tv_msg1.setText(2131886769);
                    tv_msg2.setText(2131886770);
                    break;
                case 1:
                    iv_top.setImageResource(2131689553);
                    tv_msg1.setText(2131886769);
                    tv_msg2.setText(2131886770);
                    break;
                case 2:
                    iv_top.setImageResource(2131689556);
                    tv_msg1.setText(2131886775);
                    tv_msg2.setText(2131886776);
                    break;
                case 3:
                    iv_top.setImageResource(2131689554);
                    tv_msg1.setText(2131886771);
                    tv_msg2.setText(2131886772);
                    break;
                case 4:
                    iv_top.setImageResource(2131689555);
                    tv_msg1.setText(2131886773);
                    tv_msg2.setText(2131886774);
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The key listener is set here because onCreateDialog has already built the dialog by this
        // point.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> handleKey(dialog, keyCode, event));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Back dismisses the dialog even though it is non-cancelable, and returning true consumes the
     * key. Other keys fall through to default handling.
     */
    private boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateDialog returned null without binding.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every kind of dismissal, whether Back, cancel or any other, reaches the host after the
        // framework's own dismiss handling.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @OnClick(R.id.btn_enable)
    public void onEnableClick(View view) {
        // Without a listener, enable does nothing.
        if (mListener != null) {
            mListener.onDialogEnableClick(view);
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick(View view) {
        dismiss();
    }
}
