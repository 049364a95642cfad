/*
 * A clickable text span that forwards clicks to an optional listener and draws its text without an
 * underline, in a colour given as a string.
 */
package com.ralvifen.pet.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class NoLineClickSpan extends ClickableSpan {

  public View.OnClickListener onClickListener;
  public String text;
  public String color;

  public NoLineClickSpan(String text, String color) {
    this.text = text;
    this.color = color;
  }


  @Override
  public void onClick(@NonNull View widget) {
    if (onClickListener != null) {
      onClickListener.onClick(widget);
    }
  }

  public void setOnClickListener(View.OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  @Override
  public void updateDrawState(@NonNull TextPaint ds) {
    // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as one
    // without a form like #RRGGBB.
    ds.setColor(Color.parseColor(color));
    ds.setUnderlineText(false); //去掉下划线
  }
}
