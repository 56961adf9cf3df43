/*
 * Binds the question form's views into AskQuestionActivity fields by resource id. It attaches
 * click listeners that send taps on nine views to the activity's single onViewClicked method,
 * which tells them apart by the view passed in. Each clickable view is also kept in a private
 * field so unbind can detach its listener. The constructor must run before the activity touches
 * any bound field. unbind nulls everything and may be called only once.
 */
package com.talratix.ytnews.ui.livehood;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.talratix.ytnews.R;

public class AskQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; its being null marks the binding as already cleared.
   */
  private AskQuestionActivity target;

  /**
   * The nine View fields are the only views with listeners. They are held here, rather than read
   * back from the activity, because unbind nulls the activity fields before it removes the
   * listeners.
   */
  private View askQuestionTypeView;
  private View askQuestionPublicView;
  private View askQuestionAreaView;
  private View askQuestionNameValueView;
  private View askQuestionNameView;
  private View askQuestionTelValueView;
  private View askQuestionTelView;
  private View askQuestionTelpubView;
  private View askQuestionSubmitView;

  public AskQuestionActivity_ViewBinding(AskQuestionActivity target) {
    // Searches the whole window, so the layout must already be set with setContentView before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AskQuestionActivity_ViewBinding(final AskQuestionActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the activity field, saved for unbind
    // and given a listener.
    View view;
    // Plain display views are only located and type-checked. A missing id or a mismatched class
    // throws at bind time instead of failing later.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.askQuestionTitleEdit = Utils.findRequiredViewAsType(source, R.id.ask_question_title_edit, "field 'askQuestionTitleEdit'", EditText.class);
    target.askQuestionImages = Utils.findRequiredViewAsType(source, R.id.ask_question_images, "field 'askQuestionImages'", ImageView.class);
    target.askQuestionImagesCountSmall = Utils.findRequiredViewAsType(source, R.id.ask_question_images_count_small, "field 'askQuestionImagesCountSmall'", TextView.class);
    target.askQuestionImagesCount = Utils.findRequiredViewAsType(source, R.id.ask_question_images_count, "field 'askQuestionImagesCount'", TextView.class);
    target.askQuestionContentEdit = Utils.findRequiredViewAsType(source, R.id.ask_question_content_edit, "field 'askQuestionContentEdit'", EditText.class);
    target.askQuestionTypeText = Utils.findRequiredViewAsType(source, R.id.ask_question_type_text, "field 'askQuestionTypeText'", TextView.class);
    target.askQuestionTypeArrow = Utils.findRequiredViewAsType(source, R.id.ask_question_type_arrow, "field 'askQuestionTypeArrow'", ImageView.class);
    target.askQuestionTypeValue = Utils.findRequiredViewAsType(source, R.id.ask_question_type_value, "field 'askQuestionTypeValue'", TextView.class);
    // findRequiredView followed by castView does the same lookup in two steps, so the untyped view
    // can also be saved and given a listener.
    view = Utils.findRequiredView(source, R.id.ask_question_type, "field 'askQuestionType' and method 'onViewClicked'");
    target.askQuestionType = Utils.castView(view, R.id.ask_question_type, "field 'askQuestionType'", RelativeLayout.class);
    askQuestionTypeView = view;
    // DebouncingOnClickListener drops a tap that comes right after another one, so rapid double
    // taps on any bound view reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.askQuestionPublicText = Utils.findRequiredViewAsType(source, R.id.ask_question_public_text, "field 'askQuestionPublicText'", TextView.class);
    target.askQuestionPublicArrow = Utils.findRequiredViewAsType(source, R.id.ask_question_public_arrow, "field 'askQuestionPublicArrow'", ImageView.class);
    target.askQuestionPublicValue = Utils.findRequiredViewAsType(source, R.id.ask_question_public_value, "field 'askQuestionPublicValue'", TextView.class);
    // The public row is wired the same way as the type row.
    view = Utils.findRequiredView(source, R.id.ask_question_public, "field 'askQuestionPublic' and method 'onViewClicked'");
    target.askQuestionPublic = Utils.castView(view, R.id.ask_question_public, "field 'askQuestionPublic'", RelativeLayout.class);
    askQuestionPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password field is bound without a listener; it is read from the activity, not clicked.
    target.askQuestionPwdEdit = Utils.findRequiredViewAsType(source, R.id.ask_question_pwd_edit, "field 'askQuestionPwdEdit'", EditText.class);
    target.askQuestionDeptText = Utils.findRequiredViewAsType(source, R.id.ask_question_dept_text, "field 'askQuestionDeptText'", TextView.class);
    target.askQuestionDeptArrow = Utils.findRequiredViewAsType(source, R.id.ask_question_dept_arrow, "field 'askQuestionDeptArrow'", ImageView.class);
    target.askQuestionDeptValue = Utils.findRequiredViewAsType(source, R.id.ask_question_dept_value, "field 'askQuestionDeptValue'", TextView.class);
    // The department row is bound without a click listener, unlike the type, public and area rows,
    // so tapping it never reaches onViewClicked.
    target.askQuestionDept = Utils.findRequiredViewAsType(source, R.id.ask_question_dept, "field 'askQuestionDept'", RelativeLayout.class);
    target.askQuestionAreaText = Utils.findRequiredViewAsType(source, R.id.ask_question_area_text, "field 'askQuestionAreaText'", TextView.class);
    target.askQuestionAreaArrow = Utils.findRequiredViewAsType(source, R.id.ask_question_area_arrow, "field 'askQuestionAreaArrow'", ImageView.class);
    target.askQuestionAreaValue = Utils.findRequiredViewAsType(source, R.id.ask_question_area_value, "field 'askQuestionAreaValue'", TextView.class);
    // The area row is the last selector row; it is wired the same way as the type row.
    view = Utils.findRequiredView(source, R.id.ask_question_area, "field 'askQuestionArea' and method 'onViewClicked'");
    target.askQuestionArea = Utils.castView(view, R.id.ask_question_area, "field 'askQuestionArea'", RelativeLayout.class);
    askQuestionAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.askQuestionNameText = Utils.findRequiredViewAsType(source, R.id.ask_question_name_text, "field 'askQuestionNameText'", TextView.class);
    target.askQuestionNameArrow = Utils.findRequiredViewAsType(source, R.id.ask_question_name_arrow, "field 'askQuestionNameArrow'", ImageView.class);
    // Both the name value text and its enclosing row get listeners. onViewClicked may therefore
    // receive either view for what looks like the same tap target, depending on where the touch
    // lands.
    view = Utils.findRequiredView(source, R.id.ask_question_name_value, "field 'askQuestionNameValue' and method 'onViewClicked'");
    target.askQuestionNameValue = Utils.castView(view, R.id.ask_question_name_value, "field 'askQuestionNameValue'", TextView.class);
    askQuestionNameValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The enclosing name row; onViewClicked tells it apart from the value text by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.ask_question_name, "field 'askQuestionName' and method 'onViewClicked'");
    target.askQuestionName = Utils.castView(view, R.id.ask_question_name, "field 'askQuestionName'", RelativeLayout.class);
    askQuestionNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.askQuestionTelText = Utils.findRequiredViewAsType(source, R.id.ask_question_tel_text, "field 'askQuestionTelText'", TextView.class);
    target.askQuestionTelArrow = Utils.findRequiredViewAsType(source, R.id.ask_question_tel_arrow, "field 'askQuestionTelArrow'", ImageView.class);
    // The phone row repeats the name row's pattern: the value text and the row each get their own
    // listener.
    view = Utils.findRequiredView(source, R.id.ask_question_tel_value, "field 'askQuestionTelValue' and method 'onViewClicked'");
    target.askQuestionTelValue = Utils.castView(view, R.id.ask_question_tel_value, "field 'askQuestionTelValue'", TextView.class);
    askQuestionTelValueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The enclosing phone row, wired separately from its value text.
    view = Utils.findRequiredView(source, R.id.ask_question_tel, "field 'askQuestionTel' and method 'onViewClicked'");
    target.askQuestionTel = Utils.castView(view, R.id.ask_question_tel, "field 'askQuestionTel'", RelativeLayout.class);
    askQuestionTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.askQuestionTelpubText = Utils.findRequiredViewAsType(source, R.id.ask_question_telpub_text, "field 'askQuestionTelpubText'", TextView.class);
    target.askQuestionTelpubArrow = Utils.findRequiredViewAsType(source, R.id.ask_question_telpub_arrow, "field 'askQuestionTelpubArrow'", ImageView.class);
    target.askQuestionTelpubValue = Utils.findRequiredViewAsType(source, R.id.ask_question_telpub_value, "field 'askQuestionTelpubValue'", TextView.class);
    // The telpub row has a listener only on the whole row, not on its value text.
    view = Utils.findRequiredView(source, R.id.ask_question_telpub, "field 'askQuestionTelpub' and method 'onViewClicked'");
    target.askQuestionTelpub = Utils.castView(view, R.id.ask_question_telpub, "field 'askQuestionTelpub'", RelativeLayout.class);
    askQuestionTelpubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is bound as a RoundTextView. Its taps go through the same debounced
    // onViewClicked as the form rows.
    view = Utils.findRequiredView(source, R.id.ask_question_submit, "field 'askQuestionSubmit' and method 'onViewClicked'");
    target.askQuestionSubmit = Utils.castView(view, R.id.ask_question_submit, "field 'askQuestionSubmit'", RoundTextView.class);
    askQuestionSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the checks and the nulling
    // below work on the same instance.
    AskQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields lets the view tree be released while the activity object still
    // lives. Any later access to these fields will find null.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.askQuestionTitleEdit = null;
    target.askQuestionImages = null;
    target.askQuestionImagesCountSmall = null;
    target.askQuestionImagesCount = null;
    target.askQuestionContentEdit = null;
    target.askQuestionTypeText = null;
    target.askQuestionTypeArrow = null;
    target.askQuestionTypeValue = null;
    target.askQuestionType = null;
    target.askQuestionPublicText = null;
    target.askQuestionPublicArrow = null;
    target.askQuestionPublicValue = null;
    target.askQuestionPublic = null;
    target.askQuestionPwdEdit = null;
    target.askQuestionDeptText = null;
    target.askQuestionDeptArrow = null;
    target.askQuestionDeptValue = null;
    target.askQuestionDept = null;
    target.askQuestionAreaText = null;
    target.askQuestionAreaArrow = null;
    target.askQuestionAreaValue = null;
    target.askQuestionArea = null;
    target.askQuestionNameText = null;
    target.askQuestionNameArrow = null;
    target.askQuestionNameValue = null;
    target.askQuestionName = null;
    target.askQuestionTelText = null;
    target.askQuestionTelArrow = null;
    target.askQuestionTelValue = null;
    target.askQuestionTel = null;
    target.askQuestionTelpubText = null;
    target.askQuestionTelpubArrow = null;
    target.askQuestionTelpubValue = null;
    target.askQuestionTelpub = null;
    target.askQuestionSubmit = null;

    // Each saved view has its listener removed before the reference is dropped, so the listener's
    // hold on the activity through target is cut.
    askQuestionTypeView.setOnClickListener(null);
    askQuestionTypeView = null;
    askQuestionPublicView.setOnClickListener(null);
    askQuestionPublicView = null;
    askQuestionAreaView.setOnClickListener(null);
    askQuestionAreaView = null;
    askQuestionNameValueView.setOnClickListener(null);
    askQuestionNameValueView = null;
    askQuestionNameView.setOnClickListener(null);
    askQuestionNameView = null;
    askQuestionTelValueView.setOnClickListener(null);
    askQuestionTelValueView = null;
    askQuestionTelView.setOnClickListener(null);
    askQuestionTelView = null;
    askQuestionTelpubView.setOnClickListener(null);
    askQuestionTelpubView = null;
    // The submit button is detached last, the same way as the form rows.
    askQuestionSubmitView.setOnClickListener(null);
    askQuestionSubmitView = null;
  }
}
