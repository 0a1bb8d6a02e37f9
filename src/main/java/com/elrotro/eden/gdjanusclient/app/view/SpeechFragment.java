package com.elrotro.eden.gdjanusclient.app.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.model.AlinRecordBean;

import java.util.List;

/**
 * The panel with what has been said in the hearing, one "(role)name:text" line a sentence; the sentences handed to it
 * before its view exists are shown when the view is made.
 */
public class SpeechFragment extends BaseFragment {
    private TextView speechText;
    private CharSequence shown = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_speech, container, false);
        speechText = root.findViewById(R.id.text_speech_content);
        speechText.setText(shown);
        return root;
    }

    public void speechContentChanged(List<AlinRecordBean> speechList) {
        StringBuilder text = new StringBuilder();
        for (AlinRecordBean record : speechList) {
            text.append('(').append(record.getRole()).append(')').append(record.getName())
                    .append(':').append(record.getText()).append('\n');
        }
        shown = text;
        if (speechText != null) {
            speechText.setText(text);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
