/*
 * Binds the layout R.layout.oln, whose root is a ConstraintLayout, to forty typed child-view
 * references, so callers can reach each view through a final field without looking it up again.
 * Data flows one way: inflate builds the view tree, optionally adds it to a parent, then hands it
 * to bind. bind looks up every child by id in a fixed order and builds the object through the
 * private constructor, but only after all forty lookups succeed. A missing view aborts the whole
 * bind with a NullPointerException naming the first id not found, and no partly filled binding is
 * ever returned.
 */
package com.obveto.android.sjbty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obveto.android.common.widget.PointsView;
import com.obveto.android.common.widget.RecordDetails;
import com.obveto.android.common.widget.Selector;
import com.obveto.android.common.widget.SelectorView;
import com.obveto.android.sjbty.R;
import com.obveto.android.widget.PeriodResultView;
import com.obveto.android.widget.PowerTextView;
import com.obveto.android.widget.RangeSeekBar;
import com.obveto.android.widget.TextArrayLineView;

/**
 * Implements ViewBinding so generic code can get the layout root through getRoot. Instances exist
 * only through bind, because the constructor is private, so every field below is set exactly once
 * and none is left unset.
 */
public final class OlnBinding implements ViewBinding {
    /**
     * Holds the same object that was passed to bind, after the cast at the constructor call. It is
     * private and exposed only through getRoot, while every child reference is a public field.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Public and final: callers read the view directly, and the reference cannot be replaced after
     * construction. The NonNull annotation holds because bind calls the constructor only after
     * this lookup returned a non-null view.
     */
    @NonNull
    public final SelectorView firstSelector;

    @NonNull
    public final RangeSeekBar rangeSeekBar;

    @NonNull
    public final PowerTextView firstPowerText;

    /**
     * Declared as plain View, so only the base View API is available through this field, and any
     * view class placed at its id satisfies the lookup.
     */
    @NonNull
    public final View firstSpacer;

    @NonNull
    public final PointsView firstPoints;

    @NonNull
    public final PeriodResultView firstPeriodResult;

    /**
     * Twelve fields share the PointsView type and nine share PowerTextView, so the compiler cannot
     * tell them apart. Which on-screen view each one refers to depends only on the id used for it
     * in bind.
     */
    @NonNull
    public final PointsView secondPoints;

    @NonNull
    public final View secondSpacer;

    @NonNull
    public final RecordDetails firstRecordDetails;

    @NonNull
    public final PeriodResultView secondPeriodResult;

    @NonNull
    public final PointsView thirdPoints;

    @NonNull
    public final PointsView fourthPoints;

    @NonNull
    public final PointsView fifthPoints;

    @NonNull
    public final PowerTextView secondPowerText;

    /**
     * A plain TextView, unlike the PowerTextView fields, so only the standard TextView API applies
     * to it.
     */
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final PointsView sixthPoints;

    @NonNull
    public final RecordDetails secondRecordDetails;

    @NonNull
    public final PowerTextView thirdPowerText;

    @NonNull
    public final SelectorView secondSelector;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final SelectorView thirdSelector;

    @NonNull
    public final TextArrayLineView textArrayLine;

    @NonNull
    public final View thirdSpacer;

    @NonNull
    public final PointsView seventhPoints;

    @NonNull
    public final PowerTextView fourthPowerText;

    @NonNull
    public final PointsView eighthPoints;

    @NonNull
    public final PowerTextView fifthPowerText;

    @NonNull
    public final PointsView ninthPoints;

    @NonNull
    public final PowerTextView sixthPowerText;

    @NonNull
    public final PointsView tenthPoints;

    @NonNull
    public final PointsView eleventhPoints;

    @NonNull
    public final PowerTextView seventhPowerText;

    @NonNull
    public final PointsView twelfthPoints;

    @NonNull
    public final PowerTextView eighthPowerText;

    /**
     * This field and the four after it come from ids outside the e4 sequence that the earlier
     * lookups in bind walk through.
     */
    @NonNull
    public final RecordDetails thirdRecordDetails;

    @NonNull
    public final View fourthSpacer;

    @NonNull
    public final View fifthSpacer;

    /**
     * Typed as Selector, a different class from the SelectorView used by firstSelector,
     * secondSelector and thirdSelector.
     */
    @NonNull
    public final Selector selector;

    @NonNull
    public final PowerTextView ninthPowerText;

    /**
     * Only bind calls this constructor, and the argument order here must match that call exactly.
     * Because many parameters share a type, swapping two same-typed arguments still compiles but
     * stores a view in the wrong field.
     */
    private OlnBinding(@NonNull ConstraintLayout rootView, @NonNull SelectorView firstSelector,
            @NonNull RangeSeekBar rangeSeekBar, @NonNull PowerTextView firstPowerText,
            @NonNull View firstSpacer, @NonNull PointsView firstPoints,
            @NonNull PeriodResultView firstPeriodResult, @NonNull PointsView secondPoints,
            @NonNull View secondSpacer, @NonNull RecordDetails firstRecordDetails,
            @NonNull PeriodResultView secondPeriodResult, @NonNull PointsView thirdPoints,
            @NonNull PointsView fourthPoints, @NonNull PointsView fifthPoints,
            @NonNull PowerTextView secondPowerText, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull PointsView sixthPoints,
            @NonNull RecordDetails secondRecordDetails, @NonNull PowerTextView thirdPowerText,
            @NonNull SelectorView secondSelector, @NonNull TextView thirdText,
            @NonNull SelectorView thirdSelector, @NonNull TextArrayLineView textArrayLine,
            @NonNull View thirdSpacer, @NonNull PointsView seventhPoints,
            @NonNull PowerTextView fourthPowerText, @NonNull PointsView eighthPoints,
            @NonNull PowerTextView fifthPowerText, @NonNull PointsView ninthPoints,
            @NonNull PowerTextView sixthPowerText, @NonNull PointsView tenthPoints,
            @NonNull PointsView eleventhPoints, @NonNull PowerTextView seventhPowerText,
            @NonNull PointsView twelfthPoints, @NonNull PowerTextView eighthPowerText,
            @NonNull RecordDetails thirdRecordDetails, @NonNull View fourthSpacer,
            @NonNull View fifthSpacer, @NonNull Selector selector,
            @NonNull PowerTextView ninthPowerText) {
        // rootView is stored under the field name rootLayout; the remaining assignments copy each
        // parameter into the public field of the same name.
        this.rootLayout = rootView;
        this.firstSelector = firstSelector;
        this.rangeSeekBar = rangeSeekBar;
        this.firstPowerText = firstPowerText;
        this.firstSpacer = firstSpacer;
        this.firstPoints = firstPoints;
        this.firstPeriodResult = firstPeriodResult;
        this.secondPoints = secondPoints;
        this.secondSpacer = secondSpacer;
        this.firstRecordDetails = firstRecordDetails;
        this.secondPeriodResult = secondPeriodResult;
        this.thirdPoints = thirdPoints;
        this.fourthPoints = fourthPoints;
        this.fifthPoints = fifthPoints;
        this.secondPowerText = secondPowerText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.sixthPoints = sixthPoints;
        this.secondRecordDetails = secondRecordDetails;
        this.thirdPowerText = thirdPowerText;
        this.secondSelector = secondSelector;
        this.thirdText = thirdText;
        this.thirdSelector = thirdSelector;
        this.textArrayLine = textArrayLine;
        this.thirdSpacer = thirdSpacer;
        this.seventhPoints = seventhPoints;
        this.fourthPowerText = fourthPowerText;
        this.eighthPoints = eighthPoints;
        this.fifthPowerText = fifthPowerText;
        this.ninthPoints = ninthPoints;
        this.sixthPowerText = sixthPowerText;
        this.tenthPoints = tenthPoints;
        this.eleventhPoints = eleventhPoints;
        this.seventhPowerText = seventhPowerText;
        this.twelfthPoints = twelfthPoints;
        this.eighthPowerText = eighthPowerText;
        this.thirdRecordDetails = thirdRecordDetails;
        this.fourthSpacer = fourthSpacer;
        this.fifthSpacer = fifthSpacer;
        this.selector = selector;
        this.ninthPowerText = ninthPowerText;
    }

    /**
     * Satisfies ViewBinding by returning the root that was given to bind, which inflate also
     * returns to its caller.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Turns an already inflated view tree into a binding. It tries each id in turn and jumps to
     * the error path at the first lookup that returns null, so no constructor call happens with a
     * missing view. rootView must be a ConstraintLayout, but that is only enforced by the cast at
     * the constructor call, after all lookups have passed.
     */
    @NonNull
    public static OlnBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup just attempted. When the labeled block is left early,
        // it is the id of the missing view, and the error path reads it to build its message.
        int id;
        // Each lookup leaves the block with the id of the first missing view.
        missingId: {
            // findChildViewById returns a value of the variable's declared type. If a view exists
            // at the id but has another class, the implicit cast throws ClassCastException here,
            // instead of taking the missing-view path.
            id = R.id.e40;
            SelectorView firstSelector = ViewBindings.findChildViewById(rootView, id);
            if (firstSelector == null) {
                break missingId;
            }

            id = R.id.e41;
            RangeSeekBar rangeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (rangeSeekBar == null) {
                // Lookup order decides which id the error reports. If both e41 and e4z were
                // absent, the block is left here, the e4z lookup never runs, and the message names
                // only e41.
                break missingId;
            }

            id = R.id.e42;
            PowerTextView firstPowerText = ViewBindings.findChildViewById(rootView, id);
            if (firstPowerText == null) {
                break missingId;
            }

            id = R.id.e43;
            View firstSpacer = ViewBindings.findChildViewById(rootView, id);
            if (firstSpacer == null) {
                break missingId;
            }

            id = R.id.e44;
            PointsView firstPoints = ViewBindings.findChildViewById(rootView, id);
            if (firstPoints == null) {
                break missingId;
            }

            id = R.id.e45;
            PeriodResultView firstPeriodResult = ViewBindings.findChildViewById(rootView, id);
            if (firstPeriodResult == null) {
                break missingId;
            }

            id = R.id.e46;
            PointsView secondPoints = ViewBindings.findChildViewById(rootView, id);
            if (secondPoints == null) {
                break missingId;
            }

            id = R.id.e47;
            View secondSpacer = ViewBindings.findChildViewById(rootView, id);
            if (secondSpacer == null) {
                break missingId;
            }

            id = R.id.e48;
            RecordDetails firstRecordDetails = ViewBindings.findChildViewById(rootView, id);
            if (firstRecordDetails == null) {
                break missingId;
            }

            id = R.id.e49;
            PeriodResultView secondPeriodResult = ViewBindings.findChildViewById(rootView, id);
            if (secondPeriodResult == null) {
                break missingId;
            }

            id = R.id.e4a;
            PointsView thirdPoints = ViewBindings.findChildViewById(rootView, id);
            if (thirdPoints == null) {
                break missingId;
            }

            id = R.id.e4b;
            PointsView fourthPoints = ViewBindings.findChildViewById(rootView, id);
            if (fourthPoints == null) {
                break missingId;
            }

            id = R.id.e4c;
            PointsView fifthPoints = ViewBindings.findChildViewById(rootView, id);
            if (fifthPoints == null) {
                break missingId;
            }

            id = R.id.e4d;
            PowerTextView secondPowerText = ViewBindings.findChildViewById(rootView, id);
            if (secondPowerText == null) {
                break missingId;
            }

            id = R.id.e4e;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.e4f;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.e4g;
            PointsView sixthPoints = ViewBindings.findChildViewById(rootView, id);
            if (sixthPoints == null) {
                break missingId;
            }

            // The sequence moves from e4g directly to e4i; the lookups are independent of each
            // other, so the order matters only for which missing id gets reported.
            id = R.id.e4i;
            RecordDetails secondRecordDetails = ViewBindings.findChildViewById(rootView, id);
            if (secondRecordDetails == null) {
                break missingId;
            }

            id = R.id.e4j;
            PowerTextView thirdPowerText = ViewBindings.findChildViewById(rootView, id);
            if (thirdPowerText == null) {
                break missingId;
            }

            id = R.id.e4k;
            SelectorView secondSelector = ViewBindings.findChildViewById(rootView, id);
            if (secondSelector == null) {
                break missingId;
            }

            id = R.id.e4l;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.e4m;
            SelectorView thirdSelector = ViewBindings.findChildViewById(rootView, id);
            if (thirdSelector == null) {
                break missingId;
            }

            id = R.id.e4n;
            TextArrayLineView textArrayLine = ViewBindings.findChildViewById(rootView, id);
            if (textArrayLine == null) {
                break missingId;
            }

            id = R.id.e4o;
            View thirdSpacer = ViewBindings.findChildViewById(rootView, id);
            if (thirdSpacer == null) {
                break missingId;
            }

            id = R.id.e4p;
            PointsView seventhPoints = ViewBindings.findChildViewById(rootView, id);
            if (seventhPoints == null) {
                break missingId;
            }

            id = R.id.e4q;
            PowerTextView fourthPowerText = ViewBindings.findChildViewById(rootView, id);
            if (fourthPowerText == null) {
                break missingId;
            }

            id = R.id.e4r;
            PointsView eighthPoints = ViewBindings.findChildViewById(rootView, id);
            if (eighthPoints == null) {
                break missingId;
            }

            id = R.id.e4s;
            PowerTextView fifthPowerText = ViewBindings.findChildViewById(rootView, id);
            if (fifthPowerText == null) {
                break missingId;
            }

            id = R.id.e4t;
            PointsView ninthPoints = ViewBindings.findChildViewById(rootView, id);
            if (ninthPoints == null) {
                break missingId;
            }

            id = R.id.e4u;
            PowerTextView sixthPowerText = ViewBindings.findChildViewById(rootView, id);
            if (sixthPowerText == null) {
                break missingId;
            }

            id = R.id.e4v;
            PointsView tenthPoints = ViewBindings.findChildViewById(rootView, id);
            if (tenthPoints == null) {
                break missingId;
            }

            id = R.id.e4w;
            PointsView eleventhPoints = ViewBindings.findChildViewById(rootView, id);
            if (eleventhPoints == null) {
                break missingId;
            }

            id = R.id.e4x;
            PowerTextView seventhPowerText = ViewBindings.findChildViewById(rootView, id);
            if (seventhPowerText == null) {
                break missingId;
            }

            id = R.id.e4y;
            PointsView twelfthPoints = ViewBindings.findChildViewById(rootView, id);
            if (twelfthPoints == null) {
                break missingId;
            }

            id = R.id.e4z;
            PowerTextView eighthPowerText = ViewBindings.findChildViewById(rootView, id);
            if (eighthPowerText == null) {
                break missingId;
            }

            // From here on the ids leave the e4 sequence, but each lookup follows the same
            // check-and-break pattern as the ones above.
            id = R.id.e8h;
            RecordDetails thirdRecordDetails = ViewBindings.findChildViewById(rootView, id);
            if (thirdRecordDetails == null) {
                break missingId;
            }

            id = R.id.hc;
            View fourthSpacer = ViewBindings.findChildViewById(rootView, id);
            if (fourthSpacer == null) {
                break missingId;
            }

            id = R.id.hi;
            View fifthSpacer = ViewBindings.findChildViewById(rootView, id);
            if (fifthSpacer == null) {
                break missingId;
            }

            id = R.id.o9j;
            Selector selector = ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }

            // Last lookup: the return below is reached only when this and every earlier lookup
            // found its view.
            id = R.id.o9l;
            PowerTextView ninthPowerText = ViewBindings.findChildViewById(rootView, id);
            if (ninthPowerText == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only at this point. A root of another class throws
            // ClassCastException even when every child was found.
            return new OlnBinding((ConstraintLayout) rootView, firstSelector, rangeSeekBar,
                    firstPowerText, firstSpacer, firstPoints, firstPeriodResult, secondPoints,
                    secondSpacer, firstRecordDetails, secondPeriodResult, thirdPoints, fourthPoints,
                    fifthPoints, secondPowerText, firstText, secondText, sixthPoints,
                    secondRecordDetails, thirdPowerText, secondSelector, thirdText, thirdSelector,
                    textArrayLine, thirdSpacer, seventhPoints, fourthPowerText, eighthPoints,
                    fifthPowerText, ninthPoints, sixthPowerText, tenthPoints, eleventhPoints,
                    seventhPowerText, twelfthPoints, eighthPowerText, thirdRecordDetails,
                    fourthSpacer, fifthSpacer, selector, ninthPowerText);
        }
        // Runs only when the labeled block was left by a break, since a successful pass returns
        // from inside it. getResourceName gives the name in the package:type/entry form for the
        // missing id.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name, so the failing id can be
        // identified from the exception text alone.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates the layout and binds it in one step. root gives the inflated view its layout
     * parameters and, when attachToRoot is true, becomes its parent.
     */
    @NonNull
    public static OlnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passing false makes the inflater return the new layout root itself rather than root,
        // which is the view bind expects. root still supplies the LayoutParams for the new view.
        View view = inflater.inflate(R.layout.oln, root, false);
        if (attachToRoot) {
            // Attaching is done by hand after inflation, so the inflated view is added as the last
            // child of root.
            root.addView(view);
        }
        // Binding runs on the inflated view in both cases, whether it was attached or not, and the
        // binding is returned for the caller to keep.
        return bind(view);
    }
}
