/*
 * Email input that autocompletes the domain part. A fixed list of suffixes feeds an inner adapter,
 * and filtering looks only at the text from the first "@" on. Choosing a suggestion keeps what the
 * user typed before "@". The adapter reads the view's live text to show each row as prefix plus
 * suffix, so rows match the text that replaces the input. The dropdown opens on click, on focus
 * when text exists, and after one typed character.
 */
package com.zalratec.bookhear.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.listenxs.txsplayes.R;

public class EmailAutoTextView extends AppCompatAutoCompleteTextView {

  // 预定义的常见邮箱后缀
  public String[] emailSuffixes = {
      "@gmail.com",
      "@yahoo.com",
      "@hotmail.com"
  };

  public EmailAutoTextView(Context context) {
    super(context);
    setupView(context);
  }

  public EmailAutoTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView(context);
  }

  public EmailAutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupView(context);
  }

  /**
   * Final so that a subclass cannot override it while the constructors run. The adapter gets the
   * array held at this moment, so reassigning emailSuffixes later does not change the suggestions.
   */
  public final void setupView(Context context) {
    // 设置自定义适配器
    EmailSuggestionAdapter adapter = new EmailSuggestionAdapter(context,
        R.layout.item_email_suffix, emailSuffixes);
    setAdapter(adapter);

    // 设置阈值为1，这样输入第一个字符就会触发补全
    setThreshold(1);

    // 设置焦点变化监听器，以便在获取焦点时立即显示下拉列表
    setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          // 当控件获得焦点时，如果文本框中已有文本，立即触发过滤并显示下拉列表
          String currentText = getText().toString();
          if (!TextUtils.isEmpty(currentText)) {
            performFiltering(currentText, 0);
          }
        }
      }
    });

    // 设置点击监听器，触发下拉列表显示
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // 显示下拉列表
        showDropDown();
      }
    });
  }

  @Override
  public void performFiltering(CharSequence text, int keyCode) {
    // 只对@符号后的部分进行过滤
    String input = text.toString();
    int atIndex = input.indexOf("@");

    // With no "@" yet, filtering on "@" matches every suffix, so typing "bob" lists all three.
    if (atIndex == -1) {
      // 如果没有@符号，也显示所有后缀建议
      super.performFiltering("@", keyCode);
    } else {
      // 获取从@符号开始的文本用于过滤
      String filterText = input.substring(atIndex);
      // Example: "bob@ya" filters on "@ya", leaving only "@yahoo.com".
      super.performFiltering(filterText, keyCode);
    }
  }

  @Override
  public void replaceText(CharSequence text) {
    // 获取当前输入的文本
    String currentText = getText().toString();
    int atIndex = currentText.indexOf("@");

    // 保留@符号前的部分
    String prefix = atIndex != -1 ? currentText.substring(0, atIndex) : currentText;

    // 拼接选中的后缀
    super.replaceText(prefix + text);
  }

  // 自定义适配器，用于显示下拉列表
  public class EmailSuggestionAdapter extends ArrayAdapter<String> {
    public EmailSuggestionAdapter(Context context, int resource, String[] objects) {
      super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.item_email_suffix, null);
      }

      // The cast requires the root view of item_email_suffix to be a TextView.
      TextView textView = (TextView) convertView;
      String suffix = getItem(position);

      // 获取前缀部分
      String input = getText().toString();
      // getText() here is the enclosing view's text, which this inner class can reach; the adapter
      // item itself stays the bare suffix.
      int atIndex = input.indexOf("@");
      String prefix = atIndex != -1 ? input.substring(0, atIndex) : input;

      // 显示完整的建议
      textView.setText(String.format("%s%s", prefix, suffix));
      return convertView;
    }
  }
}
