package Sight.tools.xPlain;

/**
 * A block of FASTA entries: each entry is one row, its header line without '>' and its sequence
 * without white space.
 */
public class fastaSignatures extends multiSignatures {
}
