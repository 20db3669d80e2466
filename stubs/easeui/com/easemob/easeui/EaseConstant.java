package com.easemob.easeui;

/**
 * Stand-in for the chat UI kit's constants class, which is outside this tree. Constant extends it;
 * nothing in this tree reads a constant of its own.
 */
public class EaseConstant {
}
