# placeholder finish gate: a flat bar across the road, 40 high; the race puts it on the finish line
o finish_gate
v -110 40 -2
v 110 40 -2
v 110 44 -2
v -110 44 -2
v -110 40 2
v 110 40 2
v 110 44 2
v -110 44 2
f 1 2 3
f 1 3 4
f 5 6 7
f 5 7 8
