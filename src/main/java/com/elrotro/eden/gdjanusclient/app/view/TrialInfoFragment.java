/*
 * Fills the case panel from a CaseInfoModel that must be set before the view is built.
 * onCreateView reads the model once and writes the code, title, place, time and three role lines
 * into the layout's text views. Setting the model later does not change a view that already
 * exists.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.model.CaseInfoModel;

/**
 * The panel with the case heard: code, title, place and time, the judge and the parties.
 */
public class TrialInfoFragment extends BaseFragment {
    private CaseInfoModel caseInfoModel;

    public void setCaseInfoModel(CaseInfoModel caseInfoModel) {
        this.caseInfoModel = caseInfoModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_trial_info, container, false);
        // With no model, every field keeps whatever text the layout itself gives it.
        if (caseInfoModel != null) {
            ((TextView) root.findViewById(R.id.text_case_code)).setText(caseInfoModel.getCaseCode());
            ((TextView) root.findViewById(R.id.text_case_title)).setText(caseInfoModel.getCaseTitle());
            ((TextView) root.findViewById(R.id.text_case_address)).setText(caseInfoModel.getAddress());
            ((TextView) root.findViewById(R.id.text_case_schedule)).setText(caseInfoModel.getScheudle());
            ((TextView) root.findViewById(R.id.text_case_judge)).setText(line(caseInfoModel.getJudgeRoleName(), caseInfoModel.getJudgeName()));
            ((TextView) root.findViewById(R.id.text_case_accuse)).setText(line(caseInfoModel.getAccuseRole(), caseInfoModel.getAccuseNames()));
            ((TextView) root.findViewById(R.id.text_case_accused)).setText(line(caseInfoModel.getAccusedRole(), caseInfoModel.getAccusedName()));
        }
        return root;
    }

    /** "role: names", or nothing when the side has nobody. */
    private static String line(String role, String names) {
        // Only the role is checked, so a null role hides the whole line whatever the names are;
        // for example role "Clerk" with names "A, B" gives "Clerk: A, B".
        return role == null ? "" : role + ": " + names;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
