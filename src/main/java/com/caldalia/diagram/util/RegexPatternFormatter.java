package com.caldalia.diagram.util;

import com.caldalia.diagram.UI.RegexFormatter;

import java.util.regex.Pattern;

/**
 * RegexFormatter that takes an already compiled pattern.
 */
public class RegexPatternFormatter extends RegexFormatter {

    public RegexPatternFormatter(Pattern pattern) {
        super(pattern.pattern());
    }
}
