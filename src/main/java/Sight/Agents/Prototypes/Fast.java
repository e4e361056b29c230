package Sight.Agents.Prototypes;

/**
 * Marks an agent that answers at once: its requests run in the caller's thread.
 */
public interface Fast {
}
