/*
 * Polls a Loadable through the m callbacks and signals the given callback once it is ready.
 */
package com;

import com.jarbull.efw.manager.a;
import com.jarbull.efw.manager.m;

import unnamed.Loadable;

/**
 * Notifies the callback once the <code>Loadable</code> target is ready.
 *
 * @see m
 */
final class ReadyWatcher implements m {

	private final Loadable target;

	private final a callback;
	
	/**
	 * The screen argument is not kept.
	 */
	ReadyWatcher(PlayScreen screen, Loadable target, a callback) {
		this.target = target;
		this.callback = callback;
	}

	public final void a(final int mode, final a sender) {
	}

	/**
	 * Calls callback.b() on every a() call while the target is ready, not only the first.
	 */
	public final void a() {
		if (target.isReady()) callback.b();
	}

	public final void b() {
	}

	public final void c() {
	}

	public final void d() {
	}
	
	public final void e() {
	}
	
	public final void f() {
	}
	
}
