/*
 * Keeps a sorted pool of copied candidates, each with a remaining use count, and hands them out
 * one at a time. The constructor copies the candidates and sorts them by
 * ScoringLayout.CANDIDATE_ORDER. nextCandidate takes the head of that order. selectBest and
 * selectBestInRange scan the whole list and ask the shared ScoringLayout to score each candidate
 * whose element accepts the given level. A pick decrements the chosen candidate's count and
 * unlinks it once the count falls to zero, so repeated calls drain the pool until they throw
 * IllegalStateException.
 */
package app.geom;

import app.table.ConstantTable2;
import app.treemap.LinkedMap;
import app.treemap.ListLink;
import app.treemap.TreeEntry;

import java.util.Collection;
import java.util.Iterator;

final class CandidatePool implements CandidateSource {
   /**
    * Each entry is a new Candidate built from the given one, so the counts decremented later
    * belong to the pool's own objects; the list is sorted after the loop has added the entries.
    */
   CandidatePool(ScoringLayout scoringLayout, Collection candidates) {
      boolean flag = LayoutGraphModel.controlFlag;
      this.layout = scoringLayout;
      this.candidates = new LinkedMap();
      Iterator it = candidates.iterator();

      while(true) {
         if(it.hasNext()) {
            Candidate candidate = (Candidate)it.next();

            try {
               this.candidates.add(new Candidate(candidate));
            } catch (IllegalStateException e) {
               throw e;
            }

            if(flag) {
               return;
            }

            continue;
         }

         this.candidates.sort(ScoringLayout.CANDIDATE_ORDER);
         break;
      }

   }

   public CandidateRef nextCandidate() {
      try {
         if(this.candidates.isEmpty()) {
            throw new IllegalStateException("No candidates left");
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      Candidate candidate = (Candidate)this.candidates.first();
      // Taking the head uses up one of its uses. With remaining at 2, the first call leaves 1 and
      // the candidate stays at the head; the second call reaches 0 and unlinks it, so the next
      // call moves on to the following candidate.
      --candidate.remaining;

      try {
         if(candidate.remaining <= 0) {
            this.candidates.removeCell(this.candidates.firstLink());
         }

         return candidate;
      } catch (IllegalStateException e) {
         throw e;
      }
   }

   /**
    * Returns the accepting candidate with the highest layout.score; because the comparison is
    * strict, a tie keeps the earlier candidate in sort order.
    */
   public CandidateRef selectBest(TreeEntry nodeRef, boolean horizontal, int level) {
      boolean flag = LayoutGraphModel.controlFlag;

      try {
         if(this.candidates.isEmpty()) {
            throw new IllegalStateException("No candidates left");
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      Object bestEntry = null;
      // Starts at the lowest finite double so any finite score beats it; a NaN score never does,
      // since the comparison with it is false.
      double bestScore = -1.7976931348623157E308D;
      ListLink link = this.candidates.firstLink();
      Object chosenValue;

      while(true) {
         if(link != null) {
            Candidate c = (Candidate)link.getValue();

            try {
               chosenValue = c.element;
               if(flag) {
                  break;
               }
            } catch (IllegalStateException e) {
               throw e;
            }

            if(c.element.accepts(level)) {
               double score = this.layout.score(c, nodeRef, horizontal);
               if(score > bestScore) {
                  bestScore = score;
                  bestEntry = link;
               }
            }

            link = link.getNext();
            if(!flag) {
               continue;
            }
         }

         try {
            // This is also reached when candidates exist but none accepts the level, so one
            // exception covers both cases.
            if(bestEntry == null) {
               throw new IllegalStateException("No candidates left");
            }
         } catch (IllegalStateException e) {
            throw e;
         }

         chosenValue = ((ListLink)bestEntry).getValue();
         break;
      }

      Candidate chosen = (Candidate)chosenValue;
      // The chosen link is removed by reference rather than from the head, since the best
      // candidate can sit anywhere in the list.
      --chosen.remaining;

      try {
         if(chosen.remaining <= 0) {
            this.candidates.removeCell((ListLink)bestEntry);
         }

         return chosen;
      } catch (IllegalStateException e) {
         throw e;
      }
   }

   /**
    * Picks the accepting candidate with the lowest positive score from layout.scoreWithin, which
    * also receives the minScore and maxScore bounds; on equal scores the earlier candidate stays.
    */
   public CandidateRef selectBestInRange
       (TreeEntry nodeRef, boolean horizontal, double minScore, double maxScore, int level) {
      boolean flag = LayoutGraphModel.controlFlag;

      try {
         if(this.candidates.isEmpty()) {
            throw new IllegalStateException("No candidates left");
         }
      } catch (IllegalStateException e) {
         throw e;
      }

      Object bestEntry = null;
      // Starts at the largest double, so the first positive score found replaces it.
      double bestScore = Double.MAX_VALUE;
      ListLink link = this.candidates.firstLink();
      Object chosenValue;

      while(true) {
         scan: {
            if(link != null) {
               Candidate c = (Candidate)link.getValue();

               try {
                  chosenValue = c.element;
                  if(flag) {
                     break;
                  }
               } catch (IllegalStateException e) {
                  throw e;
               }

               if(c.element.accepts(level)) {
                  double score = this.layout.scoreWithin(c, nodeRef, horizontal, minScore, maxScore);

                  // a score that is not positive is taken at once and ends the scan
                  if(!(score > 0.0D)) {
                     // Because the test is negated, a NaN score also lands here and is taken at
                     // once.
                     bestEntry = link;
                     break scan;
                  }

                  if(score < bestScore) {
                     bestScore = score;
                     bestEntry = link;
                  }
               }

               link = link.getNext();
               if(!flag) {
                  continue;
               }
            }
         }

         try {
            if(bestEntry == null) {
               throw new IllegalStateException("No candidates left");
            }
         } catch (IllegalStateException e) {
            throw e;
         }

         chosenValue = ((ListLink)bestEntry).getValue();
         break;
      }

      Candidate chosen = (Candidate)chosenValue;
      --chosen.remaining;

      try {
         if(chosen.remaining <= 0) {
            this.candidates.removeCell((ListLink)bestEntry);
         }

         return chosen;
      } catch (IllegalStateException e) {
         throw e;
      }
   }

   private final ScoringLayout layout;
   /**
    * Linked list of pool entries in CANDIDATE_ORDER; a pick unlinks an entry when its remaining
    * count falls to zero or below.
    */
   LinkedMap candidates;
   private static final long seedKey = ConstantTable2.merge(-8880831339299231522L, 834879598869757632L, (String)null).advance(130026346174694L);
}
