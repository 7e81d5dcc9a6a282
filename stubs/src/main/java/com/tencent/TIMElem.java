// Stand-in for the Tencent IM SDK (v1) message element: the base of the element kinds a
// TIMMessage holds.
package com.tencent;

public class TIMElem {
}
