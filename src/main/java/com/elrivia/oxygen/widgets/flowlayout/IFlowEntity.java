/*
 * Items implementing it give their own display text through getText.
 */
package com.elrivia.oxygen.widgets.flowlayout;

public interface IFlowEntity {
    String getText();
}
