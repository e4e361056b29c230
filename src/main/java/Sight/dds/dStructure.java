package Sight.dds;

import java.io.Serializable;

/**
 * Description of the fields of an agent's request form or result.
 */
public abstract class dStructure implements Serializable {
}
