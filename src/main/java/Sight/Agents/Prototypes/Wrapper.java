package Sight.Agents.Prototypes;

import Sight.core.sAgent;

/**
 * An agent that computes its result itself, in go (Object).
 */
public abstract class Wrapper extends sAgent {
}
