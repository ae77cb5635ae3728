/*
 * Translates Android key codes into key names and scan codes through one HashMap, built on the
 * object's first use; label and code both read it. Letters, digits, function keys and numpad
 * digits are filled by loops over contiguous key-code ranges, and the rest from a literal table. A
 * key code absent from the map yields "Unknown" and 0.
 */
package app.deviceinfo

import android.view.KeyEvent

/**
 * Maps an Android key code to the key's name and its PC scan code (set 1; extended keys as
 * 0xE0xx). Keys it doesn't map are "Unknown" with code 0.
 */
object KeyMapper {
  /**
   * Each put keys on a distinct Android key code, so no entry overwrites another.
   */
  private val keys = HashMap<Int, Pair<String, Int>>().apply {
    // Letters by keyboard row, each row's scan codes running left to right.
    for ((row, first) in listOf("QWERTYUIOP" to 0x10, "ASDFGHJKL" to 0x1E, "ZXCVBNM" to 0x2C)) {
      // This relies on KEYCODE_A through KEYCODE_Z being consecutive in alphabetical order.
      // Example: 'S' is at index 1 of "ASDFGHJKL", so it maps from KEYCODE_A + 18 to "KeyS" with
      // 0x1E + 1 = 0x1F.
      row.forEachIndexed { i, c -> put(KeyEvent.KEYCODE_A + (c - 'A'), "Key$c" to first + i) }
    }
    // Digits 1 to 9 get 0x02 to 0x0A; Digit5 is 0x01 + 5 = 0x06. Zero's code 0x0B follows 9's, not
    // 1's, so it is put separately.
    for (d in 1..9) put(KeyEvent.KEYCODE_0 + d, "Digit$d" to 0x01 + d)
    put(KeyEvent.KEYCODE_0, "Digit0" to 0x0B)
    // F1 to F10 run 0x3B to 0x44 (F1 is 0x3A + 1). F11 and F12 break that run and have their own
    // puts.
    for (n in 1..10) put(KeyEvent.KEYCODE_F1 + n - 1, "F$n" to 0x3A + n)
    put(KeyEvent.KEYCODE_F11, "F11" to 0x57)
    put(KeyEvent.KEYCODE_F12, "F12" to 0x58)
    // The list index is the numpad digit: Numpad0 maps to 0x52 and Numpad7 to 0x47. This needs
    // KEYCODE_NUMPAD_0 through _9 to be consecutive.
    listOf(0x52, 0x4F, 0x50, 0x51, 0x4B, 0x4C, 0x4D, 0x47, 0x48, 0x49).forEachIndexed { d, code ->
      put(KeyEvent.KEYCODE_NUMPAD_0 + d, "Numpad$d" to code)
    }
    // The extended keys carry 0xE0 in the high byte of the Int, as with ControlRight 0xE01D beside
    // ControlLeft 0x1D.
    putAll(
      mapOf(
        // Modifiers
        KeyEvent.KEYCODE_SHIFT_LEFT to ("ShiftLeft" to 0x2A),
        KeyEvent.KEYCODE_SHIFT_RIGHT to ("ShiftRight" to 0x36),
        KeyEvent.KEYCODE_CTRL_LEFT to ("ControlLeft" to 0x1D),
        KeyEvent.KEYCODE_CTRL_RIGHT to ("ControlRight" to 0xE01D),
        KeyEvent.KEYCODE_ALT_LEFT to ("AltLeft" to 0x38),
        KeyEvent.KEYCODE_ALT_RIGHT to ("AltRight" to 0xE038),
        KeyEvent.KEYCODE_META_LEFT to ("MetaLeft" to 0xE05B),
        KeyEvent.KEYCODE_META_RIGHT to ("MetaRight" to 0xE05C),
        KeyEvent.KEYCODE_CAPS_LOCK to ("CapsLock" to 0x3A),
        // Editing
        KeyEvent.KEYCODE_ESCAPE to ("Escape" to 0x01),
        KeyEvent.KEYCODE_TAB to ("Tab" to 0x0F),
        KeyEvent.KEYCODE_SPACE to ("Space" to 0x39),
        KeyEvent.KEYCODE_ENTER to ("Enter" to 0x1C),
        KeyEvent.KEYCODE_DEL to ("Backspace" to 0x0E),
        KeyEvent.KEYCODE_FORWARD_DEL to ("Delete" to 0xE053),
        KeyEvent.KEYCODE_INSERT to ("Insert" to 0xE052),
        KeyEvent.KEYCODE_SYSRQ to ("PrintScreen" to 0xE037),
        KeyEvent.KEYCODE_SCROLL_LOCK to ("ScrollLock" to 0x46),
        KeyEvent.KEYCODE_MENU to ("ContextMenu" to 0xE05D),
        // Navigation
        KeyEvent.KEYCODE_MOVE_HOME to ("Home" to 0xE047),
        KeyEvent.KEYCODE_MOVE_END to ("End" to 0xE04F),
        KeyEvent.KEYCODE_PAGE_UP to ("PageUp" to 0xE049),
        KeyEvent.KEYCODE_PAGE_DOWN to ("PageDown" to 0xE051),
        KeyEvent.KEYCODE_DPAD_UP to ("ArrowUp" to 0xE048),
        KeyEvent.KEYCODE_DPAD_DOWN to ("ArrowDown" to 0xE050),
        KeyEvent.KEYCODE_DPAD_LEFT to ("ArrowLeft" to 0xE04B),
        KeyEvent.KEYCODE_DPAD_RIGHT to ("ArrowRight" to 0xE04D),
        // Punctuation
        KeyEvent.KEYCODE_MINUS to ("Minus" to 0x0C),
        KeyEvent.KEYCODE_EQUALS to ("Equal" to 0x0D),
        KeyEvent.KEYCODE_LEFT_BRACKET to ("BracketLeft" to 0x1A),
        KeyEvent.KEYCODE_RIGHT_BRACKET to ("BracketRight" to 0x1B),
        KeyEvent.KEYCODE_BACKSLASH to ("Backslash" to 0x2B),
        KeyEvent.KEYCODE_SEMICOLON to ("Semicolon" to 0x27),
        KeyEvent.KEYCODE_APOSTROPHE to ("Quote" to 0x28),
        KeyEvent.KEYCODE_GRAVE to ("Backquote" to 0x29),
        KeyEvent.KEYCODE_COMMA to ("Comma" to 0x33),
        KeyEvent.KEYCODE_PERIOD to ("Period" to 0x34),
        KeyEvent.KEYCODE_SLASH to ("Slash" to 0x35),
        // Numpad
        KeyEvent.KEYCODE_NUM_LOCK to ("NumLock" to 0x45),
        KeyEvent.KEYCODE_NUMPAD_DIVIDE to ("NumpadDivide" to 0xE035),
        KeyEvent.KEYCODE_NUMPAD_MULTIPLY to ("NumpadMultiply" to 0x37),
        KeyEvent.KEYCODE_NUMPAD_SUBTRACT to ("NumpadSubtract" to 0x4A),
        KeyEvent.KEYCODE_NUMPAD_ADD to ("NumpadAdd" to 0x4E),
        KeyEvent.KEYCODE_NUMPAD_DOT to ("NumpadDecimal" to 0x53),
        KeyEvent.KEYCODE_NUMPAD_ENTER to ("NumpadEnter" to 0xE01C),
      )
    )
  }

  /**
   * Any key code without an entry, including negative ones, gives "Unknown".
   */
  fun label(keyCode: Int): String = keys[keyCode]?.first ?: "Unknown"

  /**
   * No entry holds 0, so 0 can only mean the key code is unmapped.
   */
  fun code(keyCode: Int): Int = keys[keyCode]?.second ?: 0
}
