/*
 * Builds a Vote from three text fields and passes it to a DialogListener. The constructor wires
 * both buttons. showVote fills the fields from an existing vote, or from defaults for a new one,
 * and then shows the dialog. setListener must be called before either button is tapped, because
 * both buttons call the listener directly.
 */
package com.obveto.android.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.obveto.android.baselib.R;
import com.obveto.android.baselib.utils.StringParser;
import com.obveto.android.common.data.bean.Vote;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a post's vote: its question, its options a line each and how many days it runs. Sure hands
 * the vote to the listener when it has a question and two options at least.
 */
public class VoteEditDialog extends Dialog {
    /**
     * One day in milliseconds, used both to turn the entered days into an end time and to turn an
     * end time back into days.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final EditText title;
    private final EditText options;
    private final EditText days;
    private DialogListener<Vote> listener;

    public VoteEditDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_vote_edit);
        title = findViewById(R.id.vote_title);
        options = findViewById(R.id.vote_options);
        days = findViewById(R.id.vote_days);
        findViewById(R.id.vote_cancel).setOnClickListener(v -> listener.cancel());
        findViewById(R.id.vote_sure).setOnClickListener(v -> {
            List<String> optionList = new ArrayList<>();
            // Blank lines are dropped and each option is trimmed, so "a\n\n b " gives [a, b].
            for (String option : options.getText().toString().split("\n")) {
                if (!option.trim().isEmpty()) {
                    optionList.add(option.trim());
                }
            }
            // An incomplete vote does nothing: the dialog stays open and the listener is not
            // called.
            if (!TextUtils.isEmpty(title.getText().toString().trim()) && optionList.size() >= 2) {
                // The end time is now plus the entered days, at least one. For example, "3" gives
                // now + 3 × DAY, and an entry of 0 or a negative number becomes 1 day. The result
                // is stored as a decimal string of epoch milliseconds.
                long end = System.currentTimeMillis() + Math.max(StringParser.parseLong(days.getText().toString()), 1) * DAY;
                listener.confirm(new Vote(title.getText().toString().trim(), optionList, String.valueOf(end)));
            }
        });
    }

    /** Sets the listener. */
    public void setListener(DialogListener<Vote> listener) {
        this.listener = listener;
    }

    /** Shows the vote to edit, or a blank one for null. */
    public void showVote(Vote vote) {
        title.setText(vote == null ? "" : vote.getVoteTitle());
        options.setText(vote == null ? "" : TextUtils.join("\n", vote.getOptionList()));
        // The remaining days are rounded down by integer division and floored at 1, so an end 2.5
        // days away shows 2. A new vote defaults to 7.
        days.setText(vote == null ? "7" : String.valueOf(Math.max(1, (StringParser.parseLong(vote.getEndDate()) - System.currentTimeMillis()) / DAY)));
        show();
    }
}
