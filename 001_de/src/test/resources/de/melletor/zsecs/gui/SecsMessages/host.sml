MESSAGE<Are You There>
S1F1 W.
MESSAGE<Establish Communication>
S1F13 W
<L>.
MESSAGE<Status Variables>
S1F3 W
<L
  <U4 1>
  <U4 2>
>.
