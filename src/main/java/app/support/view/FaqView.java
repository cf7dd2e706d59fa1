/*
 * Results a FAQ presenter hands to its page: the FAQ entries and the question types.
 */
package app.support.view;

import com.app.commom_ky.base.presenter.MvpView;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.bean.QuestionType;

import java.util.List;

public interface FaqView extends MvpView {
    void showFaqList(List<Faq> faqs);

    void showQuestionTypes(List<QuestionType> types);
}
