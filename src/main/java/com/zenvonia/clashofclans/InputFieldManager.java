/*
 * Sets up and sizes the seven text fields found by id in the given layout. The constructor creates
 * one shared focus listener, reads the text scale, wires each field, then lays everything out;
 * this order matters because each field attaches the focus listener and the text size divides by
 * the scale. updateLayout stretches every field from an 800x480 design grid to the current window
 * and can run again when the window changes, as the system UI visibility listener does. The public
 * methods then enable, show, read and fill each field.
 */
package com.zenvonia.clashofclans;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zenvonia.clashofclans.config.LayoutConstants;
import com.zenvonia.countershot.R;

@SuppressLint("ClickableViewAccessibility")
public class InputFieldManager
{
	/**
	 * Read by the touch and focus listeners to reach the activity's per-field enable flags and
	 * hideSystemUI.
	 */
	ClashOfClansActivity activity;
	/**
	 * Stays 1.0 if reading display metrics fails; updateTextSize divides by it.
	 */
	private float textScale = 1.0f;
	private RelativeLayout parentLayout;

	private EditText chatInput;
	private EditText requestInput;
	private EditText heroNameInput;
	private EditText heroRenameInput;
	private EditText clanSearchInput;
	private EditText clanNameInput;
	private EditText clanDescriptionInput;

	/**
	 * Window size over the 800x480 design size; set in updateLayout before the per-field layout
	 * methods read them.
	 */
	private float scaleX;
	private float scaleY;

	/**
	 * Alpha on the 0 to 255 Drawable scale, so 150 leaves each field's background partly
	 * see-through; static, so shared by every instance.
	 */
	private static int backgroundAlpha = 150;
	/**
	 * Stays null below KitKat; every setOnFocusChangeListener call sits behind the same version
	 * check.
	 */
	private View.OnFocusChangeListener focusListener;

	public InputFieldManager(ClashOfClansActivity activity, RelativeLayout parentLayout) {
		this.activity = activity;
		this.parentLayout = parentLayout;

		// Must run before initInputs, which attaches focusListener to each field.
		initFocusListener();
		// Must run before updateLayout, whose text size divides by textScale.
		initTextScale();
		initInputs();
		updateLayout();
	}

	// ================= Focus 处理 =================
	private void initFocusListener() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			focusListener = new ImeFocusListener(this);
		}
	}

	// ================= 文本缩放 =================
	private void initTextScale() {
		try {
			// scaledDensity is the sp-to-pixel factor, including the user's font size setting.
			textScale = activity.getResources().getDisplayMetrics().scaledDensity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ================= 初始化所有输入框 =================
	private void initInputs() {
		initChatInput();
		initRequestInput();
		initHeroNameInput();
		initHeroRenameInput();
		initClanSearchInput();
		initClanNameInput();
		initClanDescriptionInput();
	}

	// ================= 各个 EditText 初始化 =================
	private void initChatInput() {
		// Each init method repeats these steps: find the field by id, dim its background, turn off
		// long press, keep the keyboard from switching to full-screen extract mode, and install a
		// touch listener that lets touches through only while the activity's matching enable flag
		// is set.
		chatInput = (EditText)parentLayout.findViewById(R.id.chat_input);
		chatInput.getBackground().setAlpha(backgroundAlpha);
		chatInput.setLongClickable(false);
		chatInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		chatInput.setOnTouchListener(new ChatTouchListener(this));
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			chatInput.setOnFocusChangeListener(focusListener);
		}
	}

	private void initRequestInput() {
		requestInput = (EditText)parentLayout.findViewById(R.id.request_input);
		requestInput.getBackground().setAlpha(backgroundAlpha);
		requestInput.setLongClickable(false);
		requestInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		requestInput.setOnTouchListener(new RequestTouchListener(this));
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			requestInput.setOnFocusChangeListener(focusListener);
		}
	}

	private void initHeroNameInput() {
		heroNameInput = (EditText)parentLayout.findViewById(R.id.heroname_input);
		heroNameInput.getBackground().setAlpha(backgroundAlpha);
		heroNameInput.setLongClickable(false);
		heroNameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		heroNameInput.setOnTouchListener(new HeroNameTouchListener(this));
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			heroNameInput.setOnFocusChangeListener(focusListener);
		}
	}

	private void initHeroRenameInput() {
		heroRenameInput = (EditText)parentLayout.findViewById(R.id.hero_rename_input);
		heroRenameInput.getBackground().setAlpha(backgroundAlpha);
		heroRenameInput.setLongClickable(false);
		heroRenameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		heroRenameInput.setOnTouchListener(new HeroRenameTouchListener(this));
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			heroRenameInput.setOnFocusChangeListener(focusListener);
		}
	}

	private void initClanSearchInput() {
		clanSearchInput = (EditText)parentLayout.findViewById(R.id.clan_search_input);
		clanSearchInput.getBackground().setAlpha(backgroundAlpha);
		clanSearchInput.setLongClickable(false);
		clanSearchInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		clanSearchInput.setOnTouchListener(new ClanSearchTouchListener(this));
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			clanSearchInput.setOnFocusChangeListener(focusListener);
		}
	}

	private void initClanNameInput() {
		clanNameInput = (EditText)parentLayout.findViewById(R.id.clan_name_input);
		clanNameInput.getBackground().setAlpha(backgroundAlpha);
		clanNameInput.setLongClickable(false);
		clanNameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		clanNameInput.setOnTouchListener(new ClanNameTouchListener(this));
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			clanNameInput.setOnFocusChangeListener(focusListener);
		}
	}

	private void initClanDescriptionInput() {
		clanDescriptionInput = (EditText)parentLayout.findViewById(R.id.clan_description_input);
		clanDescriptionInput.getBackground().setAlpha(backgroundAlpha);
		clanDescriptionInput.setLongClickable(false);
		clanDescriptionInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		clanDescriptionInput.setOnTouchListener(new ClanDescriptionTouchListener(this));
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			clanDescriptionInput.setOnFocusChangeListener(focusListener);
		}
	}

	// ================= 更新所有布局 =================
	public void updateLayout() {
		int width, height;
		// From KitKat the decor view's current size is used, so the result follows the window as
		// laid out; older versions fall back to the display size.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			View view = activity.getWindow().getDecorView();
			width = view.getWidth();
			height = view.getHeight();
		} else {
			Display display = activity.getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
		}
		// 以 800x480 为设计分辨率
		scaleX = width / 800.0f;
		// Axes scale independently: a 1280x720 window gives scaleX 1.6 and scaleY 1.5.
		scaleY = height / 480.0f;

		// Each layout call only changes the field's existing LayoutParams object in place with the
		// factors just computed.
		layoutChatInput();
		layoutRequestInput();
		layoutHeroNameInput();
		layoutHeroRenameInput();
		layoutClanSearchInput();
		layoutClanNameInput();
		layoutClanDescriptionInput();

		// Text size follows the width alone, not scaleY.
		updateTextSize(width, height);
	}

	// ================= 文本大小处理 =================
	public void updateTextSize(int width, int height) {
		// setTextSize(float) takes sp, and dividing by scaledDensity cancels that conversion, so
		// text is 44 px tall at a 1920 px wide window and scales linearly; a 1280 px window gives
		// 1280/1920*44, about 29.3 px, whatever the user's font scale.
		float size = width / 1920f * 44f / textScale;
		chatInput.setTextSize(size);
		requestInput.setTextSize(size);
		heroNameInput.setTextSize(size);
		heroRenameInput.setTextSize(size);
		clanSearchInput.setTextSize(size);
		clanNameInput.setTextSize(size);
		clanDescriptionInput.setTextSize(size);

		// Every call also resets all fields to gray text.
		chatInput.setTextColor(Color.GRAY);
		requestInput.setTextColor(Color.GRAY);
		heroNameInput.setTextColor(Color.GRAY);
		heroRenameInput.setTextColor(Color.GRAY);
		clanSearchInput.setTextColor(Color.GRAY);
		clanNameInput.setTextColor(Color.GRAY);
		clanDescriptionInput.setTextColor(Color.GRAY);
	}

	// ================= 布局更新逻辑 =================
	public void layoutChatInput() {
		// Passes rowNX and rowNY as the field's width and height and colNX and colNY, one index
		// higher, as its left and top margins; every other layout method follows this pattern.
		applyLayout((RelativeLayout.LayoutParams)chatInput.getLayoutParams(),
				LayoutConstants.row1X, LayoutConstants.row1Y,
				LayoutConstants.col2X, LayoutConstants.col2Y,
				scaleX, scaleY);
	}

	public void layoutRequestInput() {
		applyLayout((RelativeLayout.LayoutParams)requestInput.getLayoutParams(),
				LayoutConstants.row2X, LayoutConstants.row2Y,
				LayoutConstants.col3X, LayoutConstants.col3Y,
				scaleX, scaleY);
	}

	public void layoutHeroNameInput() {
		applyLayout((RelativeLayout.LayoutParams)heroNameInput.getLayoutParams(),
				LayoutConstants.row3X, LayoutConstants.row3Y,
				LayoutConstants.col4X, LayoutConstants.col4Y,
				scaleX, scaleY);
	}

	public void layoutHeroRenameInput() {
		applyLayout((RelativeLayout.LayoutParams)heroRenameInput.getLayoutParams(),
				LayoutConstants.row4X, LayoutConstants.row4Y,
				LayoutConstants.col5X, LayoutConstants.col5Y,
				scaleX, scaleY);
	}

	public void layoutClanSearchInput() {
		applyLayout((RelativeLayout.LayoutParams)clanSearchInput.getLayoutParams(),
				LayoutConstants.row5X, LayoutConstants.row5Y,
				LayoutConstants.col6X, LayoutConstants.col6Y,
				scaleX, scaleY);
	}

	public void layoutClanNameInput() {
		applyLayout((RelativeLayout.LayoutParams)clanNameInput.getLayoutParams(),
				LayoutConstants.row6X, LayoutConstants.row6Y,
				LayoutConstants.col7X, LayoutConstants.col7Y,
				scaleX, scaleY);
	}

	public void layoutClanDescriptionInput() {
		applyLayout((RelativeLayout.LayoutParams)clanDescriptionInput.getLayoutParams(),
				LayoutConstants.row7X, LayoutConstants.row7Y,
				LayoutConstants.col8X, LayoutConstants.col8Y,
				scaleX, scaleY);
	}

	// ================= 统一布局处理工具 =================
	private void applyLayout(RelativeLayout.LayoutParams lp,
	                         int width, int height,
	                         int marginLeft, int marginTop,
	                         float sx, float sy) {
		// Each value is scaled then truncated toward zero by the int cast: 125 with sx 1.6 gives
		// 200, while 101 gives 161 from 161.6.
		lp.width = (int)(width * sx);
		lp.height = (int)(height * sy);
		lp.leftMargin = (int)(marginLeft * sx);
		lp.topMargin = (int)(marginTop * sy);
	}

	// ================= 各输入框公开方法 =================
	public void setChatInputEnabled(boolean enabled) {
		chatInput.setEnabled(enabled);
	}

	public void setChatInputVisibility(int visibility) {
		chatInput.setVisibility(visibility);
	}

	public String getChatInputText() {
		// Returns a String copy of the current text, not the live Editable.
		return chatInput.getText().toString();
	}

	public void setChatInputText(String text) {
		// Does nothing when chatInput is null.
		if (chatInput != null) {
			chatInput.setText(text);
		}
	}

	// ================= RequestInput 方法 =================
	public void setRequestInputEnabled(boolean enable) { requestInput.setEnabled(enable); }
	public void setRequestInputVisibility(int visible) { requestInput.setVisibility(visible); }
	public String getRequestInputText() { return requestInput.getText().toString(); }
	public void setRequestInputText(CharSequence text) {
		try {
			// setSelection moves the caret to the end of the new text; any exception from either
			// step is printed and swallowed, so callers never see a failure.
			if (requestInput != null) requestInput.setText(text);
			if (text != null) requestInput.setSelection(text.length());
		} catch (Exception e) { e.printStackTrace(); }
	}

	// ================= HeroName 方法 =================
	public void setHeroNameInputEnabled(boolean enable) { heroNameInput.setEnabled(enable); }
	public void setHeroNameInputText(CharSequence text) {
		try {
			// Same caret-to-end and exception handling as setRequestInputText, but without a null
			// check on the field.
			heroNameInput.setText(text);
			if (text != null) heroNameInput.setSelection(text.length());
		} catch (Exception e) { e.printStackTrace(); }
	}
	public void setHeroNameInputVisibility(int visible) { heroNameInput.setVisibility(visible); }
	public String getHeroNameInputText() { return heroNameInput.getText().toString(); }

	// ================= HeroRename 方法 =================
	public void setHeroRenameInputEnabled(boolean enable) { heroRenameInput.setEnabled(enable); }
	public void setHeroRenameInputText(CharSequence text) {
		try {
			// Same caret-to-end and exception handling as setHeroNameInputText.
			heroRenameInput.setText(text);
			if (text != null) heroRenameInput.setSelection(text.length());
		} catch (Exception e) { e.printStackTrace(); }
	}
	public void setHeroRenameInputVisibility(int visible) { heroRenameInput.setVisibility(visible); }
	public String getHeroRenameInputText() { return heroRenameInput.getText().toString(); }

	// ================= ClanSearch 方法 =================
	public void setClanSearchInputEnabled(boolean enable) { clanSearchInput.setEnabled(enable); }
	public void setClanSearchInputVisibility(int visible) { clanSearchInput.setVisibility(visible); }
	public String getClanSearchInputText() { return clanSearchInput.getText().toString(); }
	/**
	 * Unlike the CharSequence setters, the clan setters do not move the caret and do not catch
	 * exceptions.
	 */
	public void setClanSearchInputText(String text) { if (clanSearchInput != null) clanSearchInput.setText(text); }

	// ================= ClanName 方法 =================
	public void setClanNameInputEnabled(boolean enable) { clanNameInput.setEnabled(enable); }
	public void setClanNameInputVisibility(int visible) { clanNameInput.setVisibility(visible); }
	public String getClanNameInputText() { return clanNameInput.getText().toString(); }
	public void setClanNameInputText(String text) { if (clanNameInput != null) clanNameInput.setText(text); }

	// ================= ClanDescription 方法 =================
	public void setClanDescriptionInputEnabled(boolean enable) { clanDescriptionInput.setEnabled(enable); }
	public void setClanDescriptionInputVisibility(int visible) { clanDescriptionInput.setVisibility(visible); }
	public String getClanDescriptionInputText() { return clanDescriptionInput.getText().toString(); }
	public void setClanDescriptionInputText(String text) { if (clanDescriptionInput != null) clanDescriptionInput.setText(text); }

	/**
	 * Returns the chat field itself rather than its text.
	 */
	public EditText getChatInputView() { return chatInput; }
}
