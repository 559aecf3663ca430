package com.torrator.android.dyscan;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Orders OCR text segments for reading and flattens their texts and character boxes. The segments
 * list passed in is sorted in place.
 */
public final class TextLayout {
  public TextLayout(ArrayList<TextSegment> segments, Boolean reverseOrder) {
    this.segments = segments;
    this.reverseOrder = reverseOrder;

    // Starting at min 1 and max 0 assumes coordinates in 0..1. With no segments, bounds stays
    // inverted: top 1, bottom 0.
    float minLeft = 1;
    float maxRight = 0;
    float minTop = 1;
    float maxBottom = 0;
    for (TextSegment segment : segments) {
      if (segment.box.left < minLeft) {
        minLeft = segment.box.left;
      }
      if (segment.box.right > maxRight) {
        maxRight = segment.box.right;
      }
      if (segment.box.top < minTop) {
        minTop = segment.box.top;
      }
      if (segment.box.bottom > maxBottom) {
        maxBottom = segment.box.bottom;
      }
    }
    bounds = new NormalizedBox(minTop, minLeft, maxBottom, maxRight);

    // Сортировка найденных текстовых сегментов.
    Collections.sort(segments, reverseOrder ? TextSegment.REVERSE_ORDER : TextSegment.FORWARD_ORDER);

    // Создание отсортированных списков с содержимым текстовых сегментов и позициями букв.
    lineTexts = new ArrayList<>();
    int characterCount = 0;
    for (TextSegment segment : segments) {
      lineTexts.add(segment.text);
      characterCount += segment.text.length();
    }

    // Sized by total text length, so no segment may have more character boxes than characters in
    // its text.
    characters = new NormalizedBox[characterCount];
    int characterIndex = 0;
    for (TextSegment segment : segments) {
      for (NormalizedBox c : segment.characterBoxes) {
        characters[characterIndex] = c;
        ++characterIndex;
      }
    }
  }

  public final ArrayList<TextSegment> segments;
  public final ArrayList<String> lineTexts;
  // Все символы, которые были обнаружены в каждой строке, отсортированы в построчном порядке чтения.
  public final NormalizedBox[] characters;
  public final boolean reverseOrder;
  public final NormalizedBox bounds;
}
