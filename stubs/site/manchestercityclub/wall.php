[
  {"verses": "Matchday! Meet at the cafe at 7 pm.", "image": "matchday.jpg", "location": "FC Road, Pune"},
  {"verses": "Big screen for the derby on Sunday.", "image": "screening.jpg", "location": "Koregaon Park"},
  {"verses": "Five-a-side on Friday.", "image": "fivea.jpg", "location": "Baner"}
]
