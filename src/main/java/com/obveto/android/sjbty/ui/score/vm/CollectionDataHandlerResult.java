/*
 * Carries the rows and the match ids that ScoreListUtil.buildCollectionItems produces as one
 * value; both fields are public and start null.
 */
package com.obveto.android.sjbty.ui.score.vm;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows built from the followed matches, with the ids of those matches.
 */
public class CollectionDataHandlerResult {
    public ArrayList<Integer> matchIds;
    public List<MultiItemEntity> items;
}
