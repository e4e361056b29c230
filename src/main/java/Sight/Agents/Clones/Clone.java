package Sight.Agents.Clones;

import impl.sequence_readers.fastaReaderNCBI;

/**
 * A clone known by its NCBI accession; its sequence is read through fastaReaderNCBI.
 */
public class Clone {
   String accession;

   public Clone (String accession) {
      this.accession = accession;
   }

   public String getSequence () throws Exception {
      fastaReaderNCBI.Request request = fastaReaderNCBI.getDefaultRequest ();
      request.Id = accession;
      fastaReaderNCBI.Result result = (fastaReaderNCBI.Result) request.submit ().getResult ();
      return result.a [0].Sequence.toString ();
   }
}
