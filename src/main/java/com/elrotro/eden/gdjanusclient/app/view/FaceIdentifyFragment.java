package com.elrotro.eden.gdjanusclient.app.view;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.face.CircleCameraLayout;
import com.elrotro.eden.gdjanusclient.app.face.FaceViewRenderer;
import com.elrotro.eden.gdjanusclient.app.model.LoginModel;
import com.elrotro.eden.gdjanusclient.app.presenter.FaceIdentifyPresenter;

import org.webrtc.EglBase;
import org.webrtc.VideoTrack;

/**
 * Activities that contain this fragment must implement the
 * {@link FaceIdentifyFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FaceIdentifyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FaceIdentifyFragment extends BaseFragment implements IFaceIdentifyView {
    /**
     * Bundle key under which newInstance stores the login JSON text.
     */
    private static final String ARG_PARAM = "arg_param";
    /**
     * URI handed to the host listener when identification finishes, so the host can tell this
     * event apart by its string.
     */
    private static final String IDENTIFY_FACE_OVER = "cmd://identifyFaceOver";

    private FaceViewRenderer mFaceViewRenderer;
    private FaceIdentifyPresenter mFaceIdentifyPresenter;

    /**
     * Holds the raw login JSON and stays null if the fragment was created without an arguments
     * bundle.
     */
    private String mLoginParam;
    private CircleCameraLayout mCircleCameraLayout;
    private ImageView mIdentifyRoundView;
    private Animation mIdentifyRoundAni;
    private AnimationDrawable mIdentifyPointAni;
    private OnFragmentInteractionListener mListener;

    private EglBase eglBase;

    private VideoTrack localVideoTrack;

    public FaceIdentifyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment FaceIdentifyFragment.
     */
    public static FaceIdentifyFragment newInstance(String param) {
        // Passing the value through setArguments instead of a field lets the framework restore it
        // when it recreates the fragment.
        FaceIdentifyFragment fragment = new FaceIdentifyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLoginParam = getArguments().getString(ARG_PARAM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.activity_face_identify, container, false);
        //实人认证进度条
        mIdentifyRoundView = (ImageView) root.findViewById(R.id.identify_round_img);
        // The linear interpolator keeps the repeating rotation at constant speed rather than
        // easing in and out on each cycle.
        mIdentifyRoundAni = AnimationUtils.loadAnimation(getActivity(),R.anim.rotate_repeat);
        LinearInterpolator lir = new LinearInterpolator();
        mIdentifyRoundAni.setInterpolator(lir);
        // A hardware layer lets the rotation be composited from a cached layer instead of
        // redrawing the image every frame.
        mIdentifyRoundView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mIdentifyRoundView.startAnimation(mIdentifyRoundAni);

        ImageView pointImage = (ImageView) root.findViewById(R.id.identify_point_img);
        pointImage.setImageResource(R.drawable.ani_frame_repeat);
        // This cast holds only if ani_frame_repeat is a frame-animation drawable; any other
        // drawable type throws ClassCastException.
        mIdentifyPointAni = (AnimationDrawable)pointImage.getDrawable();
        mIdentifyPointAni.start();

        LoginModel loginModel = JSON.parseObject(mLoginParam, LoginModel.class);
        mFaceIdentifyPresenter = new FaceIdentifyPresenter(this,loginModel);
        // The renderer is built with the presenter, so both share the LoginModel context created
        // just above.
        mFaceViewRenderer = new FaceViewRenderer(getActivity(), mFaceIdentifyPresenter);

        // The host must be a JanusActivity, or this cast throws. Reusing its EglBase lets the
        // preview share the activity's GL context.
        eglBase = ((JanusActivity)getActivity()).getEglBase();
        mCircleCameraLayout = (CircleCameraLayout)root.findViewById(R.id.activity_camera_layout);
        mCircleCameraLayout.initFaceCameraPreview(mFaceViewRenderer, eglBase);

        // The track is only stored here. It is attached later in startCamera, which relies on
        // onCreateView having run first.
        localVideoTrack = ((JanusActivity)getActivity()).getLocalVideoTrack();
        return root;
    }

    @Override
    public void processIdentifyOver() {
        if (mListener != null) {
            mListener.onFragmentInteraction(Uri.parse(IDENTIFY_FACE_OVER));
        }
    }

    @Override
    public void onAttach(Activity context) {
        // The host must implement the listener, or attaching fails at once with a
        // RuntimeException.
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // This runs after onCreateView returns, so mCircleCameraLayout and localVideoTrack are
        // already set.
        startCamera();
    }

    private void startCamera() {
        // Clears any child views left in the layout before the track is attached and the view is
        // started again.
        mCircleCameraLayout.removeAllViews();
        mCircleCameraLayout.setVideoTrack(localVideoTrack);
        mCircleCameraLayout.startView();
    }

    @Override
    public void onDestroyView() {
        // The renderer thread and both animations are stopped before the view is torn down, so
        // they stop touching destroyed views.
        mFaceViewRenderer.quitFaceThread();
        mIdentifyRoundAni.cancel();
        mIdentifyPointAni.stop();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the listener makes a late processIdentifyOver after detach a no-op.
        mListener = null;
    }

    @Override
    public void processIdentifySuccess() {
        ((JanusActivity)getActivity()).showToast("实人认证成功");
        // Only success notifies the host. processIdentifyFail just shows the message and leaves
        // the fragment in place.
        this.processIdentifyOver();
    }

    @Override
    public void processIdentifyFail(String msg) {
        ((JanusActivity)getActivity()).showToast(msg);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the identifyFaceOver URI when the check completes.
         */
        void onFragmentInteraction(Uri uri);
    }
}
