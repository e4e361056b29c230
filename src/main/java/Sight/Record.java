package Sight;

import java.io.Serializable;

/**
 * Base of every record: one row of an agent's result, its values in public fields.
 */
public class Record implements Serializable {
}
