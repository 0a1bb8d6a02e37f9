/*
 * Shows the case-type choices for an online filing and sends the user onward once one is tapped.
 * The constructor stores the listener, title, mode and flags in fields. onCreateView hides the
 * types that the mode excludes and binds each entry through setSelect. setSelect stores the
 * entry's numeric code in the shared WslaCache.wslaType, then either tells the host through the
 * listener or, when hasPreFirst is set, passes the same values to WslaGzsActivity and closes the
 * host. The progress-query entry starts WslaCxListActivity on the host activity with request code
 * 100, so the result goes to the host and not to this fragment.
 */
package com.lanbenex.ssfw_business.wsla.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.activity.WslaCxListActivity;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.lanbenex.ssfw_business.wsla_pre.activity.WslaGzsActivity;

/**
 * 网上立案第一步：选择案件类型，另有进展查询的入口。
 * 从首页进入（hasPreFirst）时，选好类型后先走立案前的步骤：告知书、送达地址确认、立案方式选择、立案流程，
 * 最后由 WslaTipActivity 带 hasPreEnd 重新打开 WslaActivity，直接进入下一步。
 */
@SuppressLint("ValidFragment")
public class WslaMainFragment extends Fragment {

    /**
     * Implemented by the host. It is called only when no pre-filing steps come before this choice,
     * so the host can move straight to its next step.
     */
    public interface OnSelectAjTypeListener {
        void onSelectAjType();
    }

    private OnSelectAjTypeListener mListener;
    private String mTitle;
    private int mType;  //1 诉讼申请 2 执行申请 3 网上立案
    private boolean mHasPreFirst;
    private boolean mIsCanOCR;

    /**
     * Values arrive through this non-default constructor and are kept in fields, not in fragment
     * arguments. The ValidFragment suppression on the class is what allows this constructor.
     */
    public WslaMainFragment(OnSelectAjTypeListener listener, String title, int type, boolean hasPreFirst, boolean isCanOCR) {
        mListener = listener;
        mTitle = title;
        mType = type;
        mHasPreFirst = hasPreFirst;
        mIsCanOCR = isCanOCR;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wsla_main, container, false);
        View ms = root.findViewById(R.id.tv_ajlx_ms);
        View sfqr = root.findViewById(R.id.tv_ajlx_sfqr);
        View zx = root.findViewById(R.id.tv_ajlx_zx);
        //诉讼申请只列诉讼类案件，执行申请只列执行
        ms.setVisibility(mType == 2 ? View.GONE : View.VISIBLE);
        sfqr.setVisibility(mType == 2 ? View.GONE : View.VISIBLE);
        zx.setVisibility(mType == 1 ? View.GONE : View.VISIBLE);
        // WslaQrxxFragment maps these codes for display: 21 to first-instance civil, 24 to
        // judicial confirmation and 51 to execution.
        setSelect(ms, 21);
        setSelect(sfqr, 24);
        setSelect(zx, 51);
        root.findViewById(R.id.tv_jzcx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //由 WslaActivity.onActivityResult 接收退回申请的 lsh
                getActivity().startActivityForResult(new Intent(getActivity(), WslaCxListActivity.class), 100);
            }
        });
        return root;
    }

    /**
     * wslaType is final, so each anonymous listener keeps its own code.
     */
    private void setSelect(View view, final int wslaType) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is written before either branch, so whichever screen comes next reads the
                // chosen type from the cache.
                WslaCache.wslaType = wslaType;
                if (mHasPreFirst) {
                    Intent intent = new Intent(getActivity(), WslaGzsActivity.class);
                    intent.putExtra("title", mTitle);
                    intent.putExtra("type", mType);
                    intent.putExtra("wslaType", wslaType);
                    intent.putExtra("isCanOCR", mIsCanOCR);
                    intent.putExtra("hasPreEnd", true);
                    getActivity().startActivity(intent);
                    // The host is finished right after the pre-filing chain starts, so going back
                    // from that chain does not return to this type choice.
                    getActivity().finish();
                } else {
                    mListener.onSelectAjType();
                }
            }
        });
    }
}
