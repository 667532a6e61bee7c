/*
 * Empty serializable event with no fields; only its type carries meaning.
 */
package com.daltavia.model.events;

import java.io.Serializable;

public class MainResumeEvent implements Serializable{
}
