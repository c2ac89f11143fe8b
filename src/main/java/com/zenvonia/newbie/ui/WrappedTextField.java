/*
 * Edits multi-line text by splitting it into wrapped lines and keeping a cursor line and a
 * scrolled top line in step with the cursor index. calculateOffsets rebuilds lineRanges when the
 * text changes, and n recomputes how many lines fit. Both depend on scrollToCursor, which moves
 * topLine until cursorLine is visible. The drawing methods then render only lines topLine through
 * topLine + visibleLineCount - 1. Cursor moves, selection changes and setCursorLine call
 * updateCursorLine, so cursorLine always follows from cursorIndex and lineRanges.
 */
package com.zenvonia.newbie.ui;

public class WrappedTextField extends TextLabelBase {
   private float fontScaleY;
   // Start and end index of each wrapped line, stored in pairs.
   com.badlogic.gdx.utils.i lineRanges;
   int cursorLine, topLine;

   public WrappedTextField(String text, LabelStyle style) {
      super(text, style);
   }

   @Override
   public void initialize() {
      super.initialize();

      acceptsNewlines = true;

      lineRanges = new com.badlogic.gdx.utils.i();
      cursorLine = 0;
      topLine = 0;

      preferredCursorX = -1;

      visibleLineCount = 0;
   }

   @Override
   protected int indexAtX(float x) {
      // With no ranges, as for empty text, the first index is the only answer.
      if (lineRanges.b == 0) return 0;
      if (cursorLine * 2 >= lineRanges.b) return text.length();

      int lineRangeStart = lineRanges.a[cursorLine * 2];
      int lineRangeEnd = lineRanges.a[(cursorLine * 2 + 1)];

      boolean found = false;
      int i = lineRangeStart;
      // Scans the cursor's line for the first glyph whose offset from the line start is past x and
      // returns the index before it. If the offsets from index 10 are 0, 5, 12 and 20 and x is 8,
      // the scan stops at 12 and returns 11.
      while (i <= lineRangeEnd && !found) {
         if (glyphPositions.a[i] - glyphPositions.a[lineRangeStart] > x) found = true;
         else i++;
      }
      return Math.max(0, i - 1);
   }

   @Override
   public float a_() {
      if (fontScaleY <= 0) {
         return super.a_();
      }
      float prefHeight = textHeight * fontScaleY;
      // Adds two values from the background to the scaled text height and keeps the larger of that
      // and the background's f value.
      if (style.background != null)
         return Math.max(prefHeight + style.background.d() + style.background.c(), style.background.f());
      return prefHeight;
   }

   /** Returns the number of lines that the current text will occupy, based on the available width. */
   public int getLineCount() {
      int count = lineRanges.b / 2;
      // A trailing newline starts an empty last line that calculateOffsets gives no range, so it
      // is counted here. For example, "ab\n" has one range and two lines.
      if (endsWithNewline()) ++count;
      return count;
   }

   public boolean endsWithNewline() {
      return text.length() != 0
            && (text.charAt(text.length() - 1) == '\n' || text.charAt(text.length() - 1) == '\r');
   }

   public void setCursorLine(int line) {
      if (line < 0) {
         cursorLine = 0;
         cursorIndex = 0;
         preferredCursorX = -1;
      }

      else if (line >= getLineCount()) {
         int x = getLineCount() - 1;
         cursorIndex = text.length();
         if (line > getLineCount() || x == cursorLine) preferredCursorX = -1;
         cursorLine = x;
      }

      else if (line != cursorLine) {
         // Keeps the cursor's column across vertical moves: the first move records its x offset,
         // and later moves reuse it until it is reset to -1.
         if (preferredCursorX < 0) {
            preferredCursorX = lineRanges.b > cursorLine * 2
                  ? glyphPositions.a(cursorIndex) - glyphPositions.a(lineRanges.b(cursorLine * 2)) : 0;
         }

         cursorLine = line;

         cursorIndex = cursorLine * 2 >= lineRanges.b ? text.length() : lineRanges.b(cursorLine * 2);

         // Steps along the new line until the glyph offset reaches the saved column or the line
         // ends.
         while (cursorIndex < text.length() && cursorIndex <= lineRanges.b(cursorLine * 2 + 1) - 1
               && glyphPositions.a(cursorIndex) - glyphPositions.a(lineRanges.b(cursorLine * 2)) < preferredCursorX)
            cursorIndex++;

         scrollToCursor();
      }
   }

   void updateCursorLine() {
      int index = findRangeIndex(cursorIndex);

      int line = index / 2;
      // Leaves cursorLine unchanged only when cursorIndex sits on a line end that equals the next
      // line's start. At such a wrap point the index alone can't tell the two lines apart.
      if (!(index % 2 == 0 || index + 1 >= lineRanges.b || cursorIndex != lineRanges.a[index]
            || lineRanges.a[(index + 1)] != lineRanges.a[index]))
         return;
      // An index past every range is a line of its own only after a trailing newline or in empty
      // text.
      if (line >= lineRanges.b / 2 && !(text.length() == 0 || text.charAt(text.length() - 1) == '\n'
            || text.charAt(text.length() - 1) == '\r'))
         return;

      cursorLine = line;
   }

   void scrollToCursor() {
      updateCursorLine();
      if (cursorLine == topLine) {
         return;
      }

      int margin = cursorLine >= topLine ? 1 : -1;
      // At least the cursor's line counts as visible, so the loop always ends.
      int visibleLines = Math.max(1, visibleLineCount);

      while (topLine > cursorLine || topLine + visibleLines - 1 < cursorLine)
         topLine += margin;
   }

   private int findRangeIndex(int index) {
      int i = 0;
      // Returns the first slot whose value is at least index, or lineRanges.b when index is past
      // every slot.
      while (i < lineRanges.b && index > lineRanges.a[i]) {
         i++;
      }
      return i;
   }

   @Override
   public void n() {
      FontData font = style.font;
      com.badlogic.gdx.f.a.c.g fieldBackground = style.background;

      // Clearing lastText makes the next calculateOffsets rebuild the ranges for the new size.
      lastText = null;
      float availableHeight = m();
      float fieldTopHeight = fieldBackground == null ? 0 : fieldBackground.d() + fieldBackground.c();
      availableHeight -= fieldTopHeight;

      // For example, 100 units of height left with a line height of 30 gives 3 lines.
      visibleLineCount = (int)Math.floor(availableHeight / font.getLineHeight());
   }

   @Override
   protected float getTextY(FontData font, com.badlogic.gdx.f.a.c.g background) {
      float height = m();
      if (background != null) height = (int)(height - background.c());
      return height;
   }

   @Override
   protected void drawSelection(com.badlogic.gdx.f.a.c.g background, com.badlogic.gdx.graphics.g2d.h batch,
         FontData font, float x, float y) {
      int minIndex = Math.min(cursorIndex, selectionStart);
      int maxIndex = Math.max(cursorIndex, selectionStart);
      float yOffset = 0;
      for (int i = topLine * 2; i + 1 < lineRanges.b && i < (topLine + visibleLineCount) * 2; i += 2) {
         int localMinIndex = lineRanges.b(i);
         int localMaxIndex = lineRanges.b(i + 1);

         if ((minIndex >= localMinIndex || minIndex >= localMaxIndex || maxIndex >= localMinIndex
               || maxIndex >= localMaxIndex)
               && (minIndex <= localMinIndex || minIndex <= localMaxIndex || maxIndex <= localMinIndex
                     || maxIndex <= localMaxIndex)) {
            // Clips the selection to this line so each line gets its own highlight rectangle.
            localMinIndex = Math.max(lineRanges.b(i), minIndex);
            localMaxIndex = Math.min(lineRanges.b(i + 1), maxIndex);

            float minX = glyphPositions.a(localMinIndex) - glyphPositions.a(lineRanges.b(i));
            float maxX = glyphPositions.a(localMaxIndex) - glyphPositions.a(localMinIndex);

            background.a(batch, x + minX, y - textHeight - font.getDescent() - yOffset, maxX, font.getLineHeight());
         }
         yOffset += font.getLineHeight();
      }
   }

   @Override
   protected void drawText(com.badlogic.gdx.graphics.g2d.h batch, FontData font, float x, float y) {
      float yOffset = 0;
      // Each visible line is drawn from its own range and one line height below the one before.
      for (int i = topLine * 2; i < (topLine + visibleLineCount) * 2 && i < lineRanges.b; i += 2) {
         font.draw(batch, displayText, x, y + yOffset, lineRanges.a[i], lineRanges.a[(i + 1)]);
         yOffset -= font.getLineHeight();
      }
   }

   float preferredCursorX;
   private int visibleLineCount;

   @Override
   protected void drawCursor(com.badlogic.gdx.f.a.c.g cursor, com.badlogic.gdx.graphics.g2d.h batch, FontData font,
         float x, float y) {
      // The x offset is 0 when the cursor is past the last glyph or its line has no range.
      cursor.a(batch, x + (cursorIndex >= glyphPositions.b || cursorLine * 2 >= lineRanges.b ? 0
            : glyphPositions.a(cursorIndex) - glyphPositions.a(lineRanges.a[(cursorLine * 2)])),
            y - font.getDescent() / 2 - (cursorLine - topLine + 1) * font.getLineHeight(),
            cursor.e(), font.getLineHeight());
   }

   @Override
   protected boolean continueCursor(int dx1, int dx2) {
      int anchoredPos = findRangeIndex(dx1 + dx2);
      if (super.continueCursor(dx1, dx2)) {
         if (anchoredPos < 0 || anchoredPos >= lineRanges.b - 2 || lineRanges.a[(anchoredPos + 1)] != dx1
               || lineRanges.a[(anchoredPos + 1)] == lineRanges.a[(anchoredPos + 2)]) return true;
      }
      return false;
   }

   @Override
   protected void calculateOffsets() {
      super.calculateOffsets();
      // Only a text change or a size change rebuilds the ranges.
      if (text.equals(lastText)) {

         return;
      }
      lastText = text;

      Size sizeI = new Size();
      FontData font = style.font;
      com.badlogic.gdx.f.a.c.g fieldBackground = style.background;
      float width = l();
      float rightMargin = fieldBackground == null ? 0 : fieldBackground.a() + fieldBackground.b();
      width -= rightMargin;

      lineRanges.b();

      int lineStart = 0;
      int lastWhitespaceEndIndex = 0;

      for (int textIndex = 0; textIndex < text.length(); textIndex++) {
         char ch = text.charAt(textIndex);

         if (ch == '\r' || ch == '\n') {

            // A newline ends the range without including itself, and the next line starts after
            // it.
            lineRanges.a(lineStart);
            lineRanges.a(textIndex);

            lineStart = textIndex + 1;

            continue;
         }

         boolean isWordWhitespace = continueCursor(textIndex, 0);
         if (!isWordWhitespace) {
            lastWhitespaceEndIndex = textIndex;
         }
         font.getBounds(text, lineStart, textIndex + 1, sizeI);
         if (sizeI.width > width) {

            // If no index was recorded past lineStart, the line breaks just before the overflowing
            // character. With lineStart 10 and character 15 overflowing, the range is 10 to 15 and
            // the next line starts at 15.
            if (lineStart >= lastWhitespaceEndIndex) {
               lastWhitespaceEndIndex = textIndex - 1;
            }

            lineRanges.a(lineStart);
            lineRanges.a(lastWhitespaceEndIndex + 1);

            lastWhitespaceEndIndex++;
            lineStart = lastWhitespaceEndIndex;
         }
      }

      // Adds the unfinished last line; a trailing newline leaves none.
      if (lineStart < text.length()) {
         lineRanges.a(lineStart);
         lineRanges.a(text.length());
      }

      scrollToCursor();
   }

   private String lastText;

   @Override
   protected com.badlogic.gdx.f.a.j createInputListener() {
      return new CursorBlink(this);
   }

   @Override
   public void setSelection(int start, int end) {
      super.setSelection(start, end);
      updateCursorLine();
   }

   @Override
   protected void moveCursor(boolean ctrl, boolean jump) {
      int dir = ctrl ? 1 : -1;
      // ctrl picks the direction, +1 or -1. The check finds a wrap point where the cursor both
      // ends one line and starts the next. There the first move only switches cursorLine, and the
      // index moves only when jump is true.
      int row = cursorLine * 2 + dir;
      if (row >= 0 && row + 1 < lineRanges.b && lineRanges.a[row] == cursorIndex
            && lineRanges.a[(row + 1)] == cursorIndex) {
         cursorLine += dir;
         if (jump) super.moveCursor(ctrl, jump);
         scrollToCursor();
      } else {
         super.moveCursor(ctrl, jump);
      }
      updateCursorLine();
   }

}
