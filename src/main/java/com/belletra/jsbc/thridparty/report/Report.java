package com.belletra.jsbc.thridparty.report;

/**
 * The analytics facade: each part writes its calls to the log.
 */
public class Report {
	public static final Base base = new Base();
	public static final Event event = new Event();
	public static final Mission mission = new Mission();
	public static final Pay pay = new Pay();
	public static final Item item = new Item();
	public static final Purchase purchase = new Purchase();
	public static final Account account = new Account();
}
