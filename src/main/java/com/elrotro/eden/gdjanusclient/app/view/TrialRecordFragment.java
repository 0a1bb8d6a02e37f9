package com.elrotro.eden.gdjanusclient.app.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrotro.eden.gdjanusclient.R;

/**
 * A simple {@link BaseFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TrialRecordFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link TrialRecordFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TrialRecordFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Command URIs passed to the host through onButtonPressed; confirmSignInfo gets name and
     * idCard query parameters added.
     */
    private static final String CONFIRM_SIGN_INFO_URI = "cmd://confirmSignInfo";
    private static final String GET_SIGN_QR_CODE_URI = "cmd://getSignQrCode";
    private static final String SAVE_COURT_MESSAGE_URI = "cmd://saveCourtMessage";

    /**
     * Shared by all instances; it is bound to the looper of the thread that loaded this class, and
     * showRecordPost queues work on it.
     */
    private static Handler mHandler = new Handler();

    private String mParam1;
    private String mParam2;

    private RadioButton radioButton;
    private TextView trialRecordContent;
    /**
     * Holds the last text passed to showRecord so that showConfirmed can reuse it.
     */
    private String recordContent;

    private View noContentView;
    private View notConfirmView;
    private View confirmedView;

    /**
     * Built anew in each onCreateView and shown by showSignInfoPopWindow.
     */
    private PopupWindow signPopView;

    /**
     * Set in onAttach and cleared in onDetach, so onButtonPressed drops any event that comes after
     * detaching.
     */
    private OnFragmentInteractionListener mListener;

    public TrialRecordFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrialRecordFragment.
     */
    public static TrialRecordFragment newInstance(String param1, String param2) {
        TrialRecordFragment fragment = new TrialRecordFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflatedView = inflater.inflate(R.layout.fragment_trial_record, container, false);

        noContentView = inflatedView.findViewById(R.id.record_no_content);
        notConfirmView = inflatedView.findViewById(R.id.record_no_confired_layout);
        confirmedView = inflatedView.findViewById(R.id.record_confirmed_layout);
        radioButton = inflatedView.findViewById(R.id.radio_confirm);
        trialRecordContent = inflatedView.findViewById(R.id.text_record_content);
        // Lets a long record scroll inside the TextView.
        trialRecordContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        //初始化签名PopWindow
        View signPopRootView = inflater.inflate(R.layout.view_sign_pop, null);
        //设置弹出层大小
        signPopView = new PopupWindow(signPopRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The window is focusable (last constructor argument) and not outside-touchable, so the
        // interceptor below consumes every touch and a tap outside does not dismiss it.
        signPopView.setOutsideTouchable(false);
        signPopView.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        signPopView.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Passes the touch straight to the content view, so its fields and buttons still
                // respond even though the interceptor consumes the event.
                if (!signPopView.isOutsideTouchable()) {//点击弹出窗外不消失
                    View contentView = signPopView.getContentView();
                    if (contentView != null) {
                        contentView.dispatchTouchEvent(event);
                    }
                }
                // Returning true skips the PopupWindow's own touch handling, including its
                // dismissal on an outside tap.
                return signPopView.isFocusable() && !signPopView.isOutsideTouchable();
            }
        });
        signPopRootView.findViewById(R.id.sign_cancel).setOnClickListener((v) -> signPopView.dismiss());

        EditText signName = signPopRootView.findViewById(R.id.sign_name);
        EditText signId = signPopRootView.findViewById(R.id.sign_id);

        signPopRootView.findViewById(R.id.sign_confirm).setOnClickListener((v) -> {
            String name = String.valueOf(signName.getText());
            String id = String.valueOf(signId.getText());
            // An empty name or ID keeps the window open and shows a prompt through the host, which
            // must be a JanusActivity or the cast fails.
            if (TextUtils.isEmpty(name)) {
                ((JanusActivity) getActivity()).showToast("请输入姓名");
                return;
            }
            if (TextUtils.isEmpty(id)) {
                ((JanusActivity) getActivity()).showToast("请输入身份证号码");
                return;
            }
            signPopView.dismiss();
            onButtonPressed(Uri.parse(CONFIRM_SIGN_INFO_URI + "?name=" + name + "&idCard=" + id));
        });

        inflatedView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record must be acknowledged by checking the radio button before a QR code is
                // asked for; otherwise a prompt is shown and nothing is sent.
                if (!radioButton.isChecked()) {
                    ((JanusActivity)getActivity()).showToast("必须先确认笔录");
                    return;
                }
                onButtonPressed(Uri.parse(GET_SIGN_QR_CODE_URI));
            }
        });
        return inflatedView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other host throws a RuntimeException
        // while attaching.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void showSignInfoPopWindow() {
        // confirmedView only supplies the window to attach to, and Gravity.BOTTOM puts the pop-up
        // at the bottom of the screen; onCreateView must have run first.
        signPopView.showAtLocation(confirmedView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden layouts' space in the layout, here and in the
     * two helpers below.
     */
    private void showConfirmedView(boolean show){
        if (show) {
            confirmedView.setVisibility(View.VISIBLE);
        } else {
            confirmedView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNotConfirmedView(boolean show){
        if (show) {
            notConfirmView.setVisibility(View.VISIBLE);
        } else {
            notConfirmView.setVisibility(View.INVISIBLE);
        }
    }

    private void showNoContentView(boolean show){
        if (show) {
            noContentView.setVisibility(View.VISIBLE);
        } else {
            noContentView.setVisibility(View.INVISIBLE);
        }
    }

    public void showRecordPost(final String content,final boolean hasConfirmRec){
        // Lets callers on other threads hand the view update to the handler's thread, since views
        // must be changed on the thread that created them.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showRecord(content,hasConfirmRec);
            }
        });
    }

    public void showRecord(String content,boolean hasConfirmRec) {
        recordContent = content;
        // Null or empty content shows only the no-content view and leaves the previous text in
        // trialRecordContent.
        if (content == null || content.length() == 0) {
            showNoContentView(true);
            showConfirmedView(false);
            showNotConfirmedView(false);
        } else {
            showNoContentView(false);
            // With content, exactly one of the confirmed and not-confirmed layouts is visible,
            // chosen by hasConfirmRec.
            if (hasConfirmRec) {
                showConfirmedView(true);
                showNotConfirmedView(false);
            } else {
                showNotConfirmedView(true);
                showConfirmedView(false);
            }
            // The record is HTML, and Html.fromHtml turns its tags into styled text.
            trialRecordContent.setText(Html.fromHtml(content));
        }
    }

    public void showConfirmed(boolean hasConfirmed){
        // Redraws the last record with a new flag; before any record has been shown, recordContent
        // is null, so the no-content view appears.
        showRecord(recordContent,hasConfirmed);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
