/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package com.evvitix.nianfo.model;

public abstract class BaseOrderModel {
}
