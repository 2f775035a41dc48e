/*
 * Shows a list of common questions as rows of text, one row per element of the list given to the
 * constructor. Tapping a row passes that question's jump link and the row's context to
 * Navigator.handleSchemeLink.
 */
package com.evtatec.lvyouquan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtatec.lvyouquan.R;
import com.evtatec.lvyouquan.bean.CommonQuestionList;
import com.evtatec.lvyouquan.util.Navigator;

import java.util.List;

public class CommonQuestionAdapter extends RecyclerView.Adapter<CommonQuestionAdapter.QuestionViewHolder> {

    private List<CommonQuestionList.CommonQuestionListBean> questions;

    public CommonQuestionAdapter(List<CommonQuestionList.CommonQuestionListBean> questions) {
        // The list is stored by reference and the adapter has no setter or notify call, so later
        // changes to it only show once the owner notifies the adapter.
        this.questions = questions;
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        // Final so the click listener below reads this row's jump link; the listener is replaced
        // on every bind, so a recycled row never keeps an earlier row's link.
        final CommonQuestionList.CommonQuestionListBean question = questions.get(position);

        holder.questionText.setText(question.getQuestion());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.handleSchemeLink(view.getContext(), question.getJumpLink());
            }
        });
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_question, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return questions == null ? 0 : questions.size();
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {

        TextView questionText;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            questionText = itemView.findViewById(R.id.tv_common_question);
        }
    }
}
