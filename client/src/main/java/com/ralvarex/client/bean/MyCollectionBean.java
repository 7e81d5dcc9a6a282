/*
 * Empty placeholder type with no fields or methods; instances carry no data.
 */
package com.ralvarex.client.bean;

public class MyCollectionBean {
}
